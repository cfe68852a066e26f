package app.refresh.api;

/**
 * A RefreshComponent used at the refresh end of the layout.
 */
public interface RefreshHeader extends RefreshComponent {
}
