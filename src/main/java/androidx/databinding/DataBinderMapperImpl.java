package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by name: it joins the app's mapper, which in turn pulls in the
 * base adapters mapper through collectDependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.beltador.rechargearound.DataBinderMapperImpl());
  }
}
