package kit.base.skin.core.manager.listener;

/**
 * A screen whose views a {@link kit.base.skin.core.manager.inflate.SkinInflaterFactory} themes
 * while the screen is attached to it.
 */
public interface ThemeAware {
}
