// Stand-in for the class the data binding compiler generates into the app (no data binding
// compiler runs in this Maven build): android.databinding.DataBinderMapperImpl, which DataBindingUtil
// of the 9.5.0 runtime creates by name. It merges the app's mapper, com.norveto.alvitra
// .DataBinderMapperImpl, with the mappers that one depends on. The tree's own
// src/main/java/android/databinding/DataBinderMapperImpl.java is a stale mapper of the older
// (1.x) scheme: it creates the abstract Binding classes and numbers the variables differently, so
// it stays on tools/staged-out.txt.
package android.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.norveto.alvitra.DataBinderMapperImpl());
    }
}
