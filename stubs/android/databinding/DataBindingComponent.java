/* Stand-in for the data binding runtime's DataBindingComponent: the binding adapters' holder. */
package android.databinding;

public interface DataBindingComponent {
}
