/*
 * Base item that adds a display type field (default 0), separate from the view type given to
 * Item's constructor.
 */
package adapter.item;

public abstract class AbstractItem extends Item{
    
    protected int displayType=0;

    public AbstractItem(int viewType){
        super(viewType);
    }
  
    public int getDisplayType() {
        return displayType;
    }
  
    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

}
