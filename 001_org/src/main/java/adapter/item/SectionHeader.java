package adapter.item;

/**
 * 行首实体，可以设置到 {@link Item} 的 header 属性中
 */

public class SectionHeader{
}
