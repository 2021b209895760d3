/*
 * Supplies the DefaultBindingAdapters instance that bound layouts reach through this component.
 */
package android.databinding;

public interface DataBindingComponent {
    com.garmin.android.apps.gdog.binding.DefaultBindingAdapters getDefaultBindingAdapters();
}
