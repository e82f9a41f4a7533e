package android.databinding;

/**
 * What the app's data-binding build generates: the component interface handed to every binding.
 * The app declares no instance binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}
