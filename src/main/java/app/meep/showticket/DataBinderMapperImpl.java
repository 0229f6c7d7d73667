/*
 * Handles binding lookups for this module and lists five dependency mappers, including the data
 * binding base adapters mapper, for layouts it does not own. With no entries in its layout table,
 * every lookup yields 0 and both binder methods end by returning null.
 */
package app.meep.showticket;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import binding.BindingComponent;
import binding.BindingMapper;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends BindingMapper {

    /**
     * Left empty, so get returns 0 for every id while nothing is added, and a result of 0 means
     * the layout is not bound here.
     */
    public static final SparseIntArray layoutIdMap = new SparseIntArray(0);

    @Override
    public List<BindingMapper> collectDependencies() {
        // The capacity of 5 equals the count of mappers added.
        ArrayList<BindingMapper> result = new ArrayList<BindingMapper>(5);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new app.meep.baseFeatures.DataBinderMapperImpl());
        result.add(new app.meep.common.DataBinderMapperImpl());
        result.add(new app.meep.commonCompose.DataBinderMapperImpl());
        result.add(new app.meep.customviews.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(BindingComponent bindingComponent, View view, int layoutId) {
        int localizedLayoutId = layoutIdMap.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinderForViews(BindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array returns null before views[0] is accessed.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIdMap.get(layoutId);
        if(localizedLayoutId > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }
}
