/*
 * Maps this module's two layouts to their binding classes and lists seven dependency mappers for
 * layouts it does not own. getDataBinder turns a layout resource id into a local index through
 * layoutIdMap, checks that the root view's tag names the expected layout, then builds the binding;
 * an id absent from the table yields null. getDataBinderForViews only checks the first view's tag
 * and returns null.
 */
package app.meep.qrscanner;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import binding.BindingComponent;
import binding.BindingMapper;

import qrbinding.ActivityQrBinding;
import qrbinding.FragmentQrScannerBinding;

import strings.Strings;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends BindingMapper {

    /**
     * Indexes start at 1 because SparseIntArray.get returns 0 for an absent id, which the methods
     * read as not handled here.
     */
    private static final int LAYOUT_ACTIVITYQR = 1;

    private static final int LAYOUT_FRAGMENTQRSCANNER = 2;

    // Maps layout resource ids to the local binding indexes above.
    public static final SparseIntArray layoutIdMap = new SparseIntArray(2);

    static {
        layoutIdMap.put(R.layout.activity_qr, LAYOUT_ACTIVITYQR);
        layoutIdMap.put(R.layout.fragment_qr_scanner, LAYOUT_FRAGMENTQRSCANNER);
    }

    @Override
    public List<BindingMapper> collectDependencies() {
        ArrayList<BindingMapper> result = new ArrayList<BindingMapper>(7);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new app.meep.baseFeatures.DataBinderMapperImpl());
        result.add(new app.meep.common.DataBinderMapperImpl());
        result.add(new app.meep.commonCompose.DataBinderMapperImpl());
        result.add(new app.meep.customviews.DataBinderMapperImpl());
        result.add(new app.meep.paymentMethods.DataBinderMapperImpl());
        result.add(new app.meep.showticket.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(BindingComponent bindingComponent, View view, int layoutId) {
        int localizedLayoutId = layoutIdMap.get(layoutId);
        // For example, R.layout.activity_qr looks up 1 and, with the tag "layout/activity_qr_0",
        // yields an ActivityQrBinding; an unlisted id yields 0 and falls through to return null.
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // The tag is compared below against the expected layout name, so a missing one fails
            // here with a RuntimeException.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case  LAYOUT_ACTIVITYQR: {
                    // Calling equals on the literal keeps this false for any other tag object; a
                    // mismatch throws IllegalArgumentException quoting the received tag.
                    if ("layout/activity_qr_0".equals(tag)) {
                        return new ActivityQrBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(Strings.concat("The tag for activity_qr is invalid. Received: ", tag));
                }
                case  LAYOUT_FRAGMENTQRSCANNER: {
                    if ("layout/fragment_qr_scanner_0".equals(tag)) {
                        return new FragmentQrScannerBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(Strings.concat("The tag for fragment_qr_scanner is invalid. Received: ", tag));
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinderForViews(BindingComponent bindingComponent, View[] views, int layoutId) {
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
