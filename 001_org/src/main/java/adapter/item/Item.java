package adapter.item;

import java.util.ArrayList;
import java.util.List;

/**
 * 适配器Item(一行)的数据实体对象
 *
 */
public class Item {
	
	/**
	 * header type 
	 */
	public static final int VIEW_TYPE_HEADER=28768451;
	/**
	 * footer type.
	 */
	public static final int VIEW_TYPE_FOOTER=28768452;
	/**
	 * placeholder type.
	 */
	public static final int VIEW_TYPE_PLACEHOLDER=28768453;

	/**
	 * 标记此Item对应的ViewHolderType</br>
	 * 该type决定了是哪种ViewHolder
	 */
	protected int viewType;
	/**
	 * 此Item在Adapter中的占位个数
	 */
	protected int itemOccupiedCellNumber;
	/**
	 * 此Item在所属SectionId中的ID
	 * 对于非section Item，该ID小于0
	 */
	protected long viewSectionId;

	/**
	 * 此Item的ID，默认为-1
	 */
	protected long viewId;
	/**
	 * 此Item是否可点击
	 */
	protected boolean isClickable;

	/**
	 * Load states run 1 to 3; new items start as LOADING.
	 */
	public static final int LOAD_TYPE_LOADING = 0x00000001;
	public static final int LOAD_TYPE_LOADED = 0x00000002;
	public static final int LOAD_TYPE_LOAD_FAIL = 0x00000003;
	/**
	 * 加载状态，默认为 {@link #LOAD_TYPE_LOADING}
	 */
	protected int loadType = LOAD_TYPE_LOADING;
	/**
	 * 显示的加载文字
	 */
	protected String loadText;

	/**
	 * 是否选中
	 */
	protected boolean isSelected;
	/**
	 * 此Item是否可见
	 */
	protected boolean isVisible;
	/**
	 * 是否是分组Item
	 */
	protected boolean isGroupItem=false;
	/**
	 * Item的子Item集合
	 */
	protected List<Item> subItem;
	/**
	 * 父Item
	 */
	protected Item parentItem;

	/**
	 * 使用者任意数据，可以为自定义数据
	 */
	protected Object tag;
	/**
	 * 此Item对应的ViewHandler
	 */
	protected ItemViewHolder2 viewHolder;
	/**
	 * 此项所属Section的Header
	 */
	protected SectionHeader header;

	/**
	 * this() runs first so all defaults are set before viewType replaces 0.
	 */
	public Item(int viewType){
		this();
		this.viewType=viewType;
	}
	/**
	 * Defaults: one cell, id -1, clickable and visible. viewSectionId -1 makes isSection false.
	 */
	public Item(){
		itemOccupiedCellNumber =1;
		loadType=LOAD_TYPE_LOADING;
		viewType=0;
		viewId=-1;
		isClickable=true;
		viewSectionId=-1;
		isVisible=true;
		isSelected=false;
	}

	/**
	 * The list is created even for a null argument. Null is ignored and does not mark the item as
	 * a group.
	 */
	public void addSubItem(Item subItem){
		if(this.subItem==null){
			this.subItem=new ArrayList<Item>();
		}
		if (subItem != null) {
			isGroupItem = true;
			subItem.setParentItem(this);
			this.subItem.add(subItem);
		}
	}

	/**
	 * @see #header
	 */
	public SectionHeader getHeader(){
		return header;
	}
	
	/**
	 * Return the cell number occupied by this Item in the adapter.
	 */
	public int getItemOccupiedCellNumber(){
		return  itemOccupiedCellNumber;
	}

	public String getLoadText() {
		return loadText;
	}

	public int getLoadType() {
		return loadType;
	}

	/**
	 * Return the Item ParentItem.
	 */
	public Item getParentItem(){
		return parentItem;
	}
	
	/**
	 * return this Item Subitem list if has subitem self.
	 * @return sub item list
	 */
	public List<Item> getSubItem(){
		return subItem;
	}
	
	public Object getTag() {
		return tag;
	}

	/**
	 * Return the Item ViewHolder.
	 */
	public ItemViewHolder2 getViewHolder(){
		return viewHolder;
	}
	
	/**
	 * @see {@link #viewId}.
	 */
	public long getViewId(){
		return viewId;
	}
	
	/**
	 * @see {@link #viewSectionId}.
	 */
	public long getViewSectionId(){
		return viewSectionId;
	}
	
	/**
	 * @see {@link #viewType}.
	 */
	public int getViewType(){
		return viewType;
	}

	/**
	 * return if this ITem has sub item.
	 */
	public boolean hasSubItem(){
        // Independent of isGroupItem, which setGroupItem can change without any sub items.
        return  null!=subItem&&subItem.size()>=1;
	}
	
	/**
	 * return if this Item are enable to be click.
	 */
	public boolean isClickable(){
		return isClickable;
	}

	/**
	 * @see {@link #isGroupItem}.
	 */
	public boolean isGroupItem(){
		return isGroupItem;
	}
	
	/**
	 * @see {@link #viewSectionId}.
	 */
	public boolean isSection(){
		// 0 counts as a section; only negative ids do not.
		return viewSectionId >= 0;
	}

	public boolean isSelected(){
		return isSelected;
	}
	
	/**
	 * @see {@link #isVisible}.
	 */
	public boolean isVisible(){
		return isVisible;
	}

	/**
	 * Set Item enable to be click.
	 */
	public void setClickable(boolean enable){
		isClickable=enable;
	}
	
	/**
	 * @see {@link #isGroupItem}.
	 */
	public void setGroupItem(boolean enable){
		isGroupItem=enable;
	}
	
	/**
	 * @see #header
	 */
	public Item setHeader(SectionHeader header){
		this.header=header;
		return this;
	}

	/**
	 * Set the cell number occupied in the adapter with this Item.
	 */
	public void setItemOccupiedCellNumber(int cell){
		itemOccupiedCellNumber =cell;
	}

	public void setLoadText(String loadText) {
		this.loadText = loadText;
	}
	
	public void setLoadType(int loadType) {
		this.loadType = loadType;
	}

	/**
	 * @see {@link #parentItem}.
	 */
	public void setParentItem(Item item){
		parentItem=item;
	}
	
	public void setSelected(boolean isSelect){
		isSelected=isSelect;
	}
	
	/**
	 * If you set this item with subitem,the item will convert to GroupItem.
	 */
	public void setSubItem(List<Item> subItem){
		// A null or empty list is ignored, keeping the old list and group flag. The list is
		// stored, not copied, so later changes to it show here. Elements must be non-null, since
		// each one gets this item as parent.
		if(null!=subItem&&subItem.size()>0){
		    this.subItem=subItem;
			this.isGroupItem=true;
			for(Item item:subItem){
				item.setParentItem(this);
			}
		}
	}
	
	/**
	 * you can tag anything.
	 */
	public void setTag(Object tag) {
		this.tag = tag;
	}
	
	/**
	 * @see {@link #viewHolder}.
	 */
	public void setViewHolder(ItemViewHolder2 holder){
		viewHolder=holder;
	}
	
	/**
	 * @see {@link #viewId}.
	 */
	public void setViewId(long viewId){
		this.viewId=viewId;
	}
	
	/**
	 * @see {@link #viewSectionId}.
	 */
	public void setViewSectionId(long sectionId){
		viewSectionId=sectionId;
	}
	
	/**
	 * @see {@link #viewType}.
	 */
	public void setViewType(int viewType){
		this.viewType=viewType;
	}
	
	/**
	 * @see {@link #isVisible}.
	 */
	public void setVisible(boolean enable){
		isVisible=enable;
	}

}
