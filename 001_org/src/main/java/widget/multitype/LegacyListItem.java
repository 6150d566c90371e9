/*
 * Empty abstract Item subtype that adds no members, marked deprecated.
 */
package widget.multitype;

import adapter.item.Item;

@Deprecated
public abstract class LegacyListItem extends Item {

}
