package androidx.databinding;

/**
 * The component interface the data-binding build would generate. The app declares no instance
 * binding adapters, so it has no getters; the runtime and the binding classes only pass it along.
 */
public interface DataBindingComponent {
}
