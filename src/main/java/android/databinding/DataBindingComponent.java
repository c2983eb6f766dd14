package android.databinding;

/**
 * The component that DataBindingUtil hands to the bindings. The app's binding adapters are all
 * static methods, so the component has no members.
 */
public interface DataBindingComponent {
}
