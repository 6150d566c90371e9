package com.melsabex.assistant.dadapter.recyclerview;

/**
 * 标记接口，由 TRecyclerViewHolder 实现
 */
public interface ViewHolderMarker {
}
