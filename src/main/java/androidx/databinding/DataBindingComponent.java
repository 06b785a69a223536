package androidx.databinding;

/**
 * Generated in each app by the data-binding compiler (written by hand here): the app's binding
 * adapters' instances. The app has no instance binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}
