/*
 * Stand-in for the data-binding runtime (androidx.databinding, not served on the registries here):
 * the component that generated bindings receive. This app binds no adapters, so it is empty.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
