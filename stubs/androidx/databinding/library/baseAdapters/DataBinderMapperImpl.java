// Stand-in for androidx.databinding.library.baseAdapters.DataBinderMapperImpl (data binding
// base adapters; not served by Maven Central): a mapper with no layouts and no dependencies.
package androidx.databinding.library.baseAdapters;

import androidx.databinding.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {
}
