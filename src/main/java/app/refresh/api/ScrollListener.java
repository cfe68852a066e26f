package app.refresh.api;

/**
 * What a RefreshContent reports its scrolling to.
 */
public interface ScrollListener {
}
