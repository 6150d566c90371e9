package adapter.item;

/**
 * Item used as the list footer, with view type {@link #VIEW_TYPE_FOOTER}.
 */
public class FooterItem extends AbstractItem{

	/**
	 * Always VIEW_TYPE_FOOTER, so the adapter uses whatever holder is registered under that key.
	 */
	public FooterItem(){
		super(VIEW_TYPE_FOOTER);
	}


}
