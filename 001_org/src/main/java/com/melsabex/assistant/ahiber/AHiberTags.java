package com.melsabex.assistant.ahiber;

class AHiberTags {
	static final String TAG = "AHiber";
}
