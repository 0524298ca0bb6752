package androidx.databinding;

/**
 * The app-wide binding component; empty, as no binding adapter needs an instance.
 */
public interface DataBindingComponent {
}
