// Stand-in for androidx.databinding.DataBinderMapper (Android data binding runtime; not served by
// Maven Central). The app uses no data-binding layouts, so a mapper only lists its dependencies.
package androidx.databinding;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
