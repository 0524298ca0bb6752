package androidx.databinding;

/**
 * The merged mapper that DataBindingUtil loads by name; it delegates to the app's mapper and, through
 * its dependencies, to the base adapters' mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  /**
   * Package-private, so it is only built by the loader in this package.
   */
  DataBinderMapperImpl() {
    addMapper(new de.elvevio.android.secretgalaxy.DataBinderMapperImpl());
  }
}
