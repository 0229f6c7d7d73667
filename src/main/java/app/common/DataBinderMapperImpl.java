/*
 * Maps Android layout resource ids to binding objects for 36 layouts in this package, and lists 25
 * mapper instances from other packages. A static block fills one shared SparseIntArray once at
 * class load, turning each R.layout id into a local number from 1 to 36. b looks that number up,
 * checks that the root view's tag equals the one string accepted for that layout, and builds the
 * matching binding class from the given component and view. Ids missing from the table give null
 * rather than an exception, and c runs the same lookup and tag check on the first view of an
 * array.
 */
package app.common;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import databinding.ActivityMotoSharingReserveBindingImpl;
import databinding.ActivityOnTheGoDetailBindingImpl;
import databinding.ActivityRealtimeBindingImpl;
import databinding.BottomSheetOnDemandBindingImpl;
import databinding.BottomSheetShowItineraryBindingImpl;
import databinding.ContentItineraryDetailsBindingImpl;
import databinding.ContentOnDemandFindingBindingImpl;
import databinding.DialogPickZoneBindingImpl;
import databinding.DialogSelectOriginDestinationBindingImpl;
import databinding.DialogTripDetailBindingImpl;
import databinding.FragmentBottomSheetResourceBicycleSharingBindingImpl;
import databinding.FragmentBottomSheetResourceElectricChargingPointBindingImpl;
import databinding.FragmentBottomSheetResourceSharingBindingImpl;
import databinding.FragmentBottomSheetResourceTransitRouteBindingImpl;
import databinding.FragmentBottomSheetResourceTransitStopBindingImpl;
import databinding.FragmentFavouritePlacesBindingImpl;
import databinding.FragmentFavouriteRoutesBindingImpl;
import databinding.FragmentFavouriteStopsBindingImpl;
import databinding.FragmentFavouritesBindingImpl;
import databinding.FragmentMoreBindingImpl;
import databinding.FragmentOnDemandHomeOverlayBindingImpl;
import databinding.ItemCompanyZoneLegReserveActionBindingImpl;
import databinding.ItemStopBindingImpl;
import databinding.ItemStopTimeInfoBindingImpl;
import databinding.ItemTopUpOptionNoSelectedBindingImpl;
import databinding.ItemTopUpOptionSelectedBindingImpl;
import databinding.ItemZonePaymentMethodBindingImpl;
import databinding.ItemZonePaymentMethodDigitalCardBindingImpl;
import databinding.ItemZonePaymentMethodEmptyBindingImpl;
import databinding.ItemZonePaymentMethodTitleBindingImpl;
import databinding.ItemZonePaymentMethodVirtualizedCardBindingImpl;
import databinding.ItemZonePaymentMethodZoneCardBindingImpl;
import databinding.LayoutBottomNavigationViewBindingImpl;
import databinding.MainBottomSheetOverlayBindingImpl;
import databinding.MainBottomSheetResourceBindingImpl;
import databinding.SharingInfoBindingImpl;
import g3.d_2;
import g3.e_2;

/**
 * Holds no instance fields; every lookup reads the static table, so any number of instances behave
 * the same.
 */
public class DataBinderMapperImpl extends d_2 {

    /**
     * Local numbers start at 1, not 0, because SparseIntArray.get returns 0 for a missing key and
     * b treats only values above 0 as layouts it knows. A new layout needs the next unused number
     * (37), a put in the static block, a switch case in b and an import of its binding class.
     */
    private static final int LAYOUT_ACTIVITYMOTOSHARINGRESERVE = 1;

    private static final int LAYOUT_ACTIVITYONTHEGODETAIL = 2;

    private static final int LAYOUT_ACTIVITYREALTIME = 3;

    private static final int LAYOUT_BOTTOMSHEETONDEMAND = 4;

    private static final int LAYOUT_BOTTOMSHEETSHOWITINERARY = 5;

    private static final int LAYOUT_CONTENTITINERARYDETAILS = 6;

    private static final int LAYOUT_CONTENTONDEMANDFINDING = 7;

    private static final int LAYOUT_DIALOGPICKZONE = 8;

    private static final int LAYOUT_DIALOGSELECTORIGINDESTINATION = 9;

    private static final int LAYOUT_DIALOGTRIPDETAIL = 10;

    private static final int LAYOUT_FRAGMENTBOTTOMSHEETRESOURCEBICYCLESHARING = 11;

    private static final int LAYOUT_FRAGMENTBOTTOMSHEETRESOURCEELECTRICCHARGINGPOINT = 12;

    private static final int LAYOUT_FRAGMENTBOTTOMSHEETRESOURCESHARING = 13;

    private static final int LAYOUT_FRAGMENTBOTTOMSHEETRESOURCETRANSITROUTE = 14;

    private static final int LAYOUT_FRAGMENTBOTTOMSHEETRESOURCETRANSITSTOP = 15;

    private static final int LAYOUT_FRAGMENTFAVOURITEPLACES = 16;

    private static final int LAYOUT_FRAGMENTFAVOURITEROUTES = 17;

    private static final int LAYOUT_FRAGMENTFAVOURITESTOPS = 18;

    /**
     * FRAGMENTFAVOURITES is 19, after the three more specific favourite layouts (16 to 18). Each
     * number only has to be unique and match its case in b, so order carries no meaning.
     */
    private static final int LAYOUT_FRAGMENTFAVOURITES = 19;

    private static final int LAYOUT_FRAGMENTMORE = 20;

    private static final int LAYOUT_FRAGMENTONDEMANDHOMEOVERLAY = 21;

    private static final int LAYOUT_ITEMCOMPANYZONELEGRESERVEACTION = 22;

    private static final int LAYOUT_ITEMSTOP = 23;

    private static final int LAYOUT_ITEMSTOPTIMEINFO = 24;

    private static final int LAYOUT_ITEMTOPUPOPTIONNOSELECTED = 25;

    private static final int LAYOUT_ITEMTOPUPOPTIONSELECTED = 26;

    private static final int LAYOUT_ITEMZONEPAYMENTMETHOD = 27;

    private static final int LAYOUT_ITEMZONEPAYMENTMETHODDIGITALCARD = 28;

    private static final int LAYOUT_ITEMZONEPAYMENTMETHODEMPTY = 29;

    private static final int LAYOUT_ITEMZONEPAYMENTMETHODTITLE = 30;

    private static final int LAYOUT_ITEMZONEPAYMENTMETHODVIRTUALIZEDCARD = 31;

    private static final int LAYOUT_ITEMZONEPAYMENTMETHODZONECARD = 32;

    private static final int LAYOUT_LAYOUTBOTTOMNAVIGATIONVIEW = 33;

    private static final int LAYOUT_MAINBOTTOMSHEETOVERLAY = 34;

    private static final int LAYOUT_MAINBOTTOMSHEETRESOURCE = 35;

    /**
     * Highest local number; it equals the capacity given to the table below, so 36 puts fit
     * without the array growing.
     */
    private static final int LAYOUT_SHARINGINFO = 36;

    /**
     * Keys are R.layout resource ids and values are the local numbers above. A second put for the
     * same id would replace the first, so each layout id must appear once. The table is public and
     * static, so b always sees whatever it holds when called.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(36);

    static {
        // Example: for activity_moto_sharing_reserve, b receives its R.layout id, the table
        // returns 1, and the first switch case is taken.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_moto_sharing_reserve, LAYOUT_ACTIVITYMOTOSHARINGRESERVE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_on_the_go_detail, LAYOUT_ACTIVITYONTHEGODETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_realtime, LAYOUT_ACTIVITYREALTIME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_on_demand, LAYOUT_BOTTOMSHEETONDEMAND);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_show_itinerary, LAYOUT_BOTTOMSHEETSHOWITINERARY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_itinerary_details, LAYOUT_CONTENTITINERARYDETAILS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_on_demand_finding, LAYOUT_CONTENTONDEMANDFINDING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_pick_zone, LAYOUT_DIALOGPICKZONE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_select_origin_destination, LAYOUT_DIALOGSELECTORIGINDESTINATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_trip_detail, LAYOUT_DIALOGTRIPDETAIL);
        // The five bottom-sheet resource layouts take 11 to 15. The order of the put calls has no
        // effect, because the table is keyed by resource id, not by position.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bottom_sheet_resource_bicycle_sharing, LAYOUT_FRAGMENTBOTTOMSHEETRESOURCEBICYCLESHARING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bottom_sheet_resource_electric_charging_point, LAYOUT_FRAGMENTBOTTOMSHEETRESOURCEELECTRICCHARGINGPOINT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bottom_sheet_resource_sharing, LAYOUT_FRAGMENTBOTTOMSHEETRESOURCESHARING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bottom_sheet_resource_transit_route, LAYOUT_FRAGMENTBOTTOMSHEETRESOURCETRANSITROUTE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bottom_sheet_resource_transit_stop, LAYOUT_FRAGMENTBOTTOMSHEETRESOURCETRANSITSTOP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_favourite_places, LAYOUT_FRAGMENTFAVOURITEPLACES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_favourite_routes, LAYOUT_FRAGMENTFAVOURITEROUTES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_favourite_stops, LAYOUT_FRAGMENTFAVOURITESTOPS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_favourites, LAYOUT_FRAGMENTFAVOURITES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_more, LAYOUT_FRAGMENTMORE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_on_demand_home_overlay, LAYOUT_FRAGMENTONDEMANDHOMEOVERLAY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_company_zone_leg_reserve_action, LAYOUT_ITEMCOMPANYZONELEGRESERVEACTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_stop, LAYOUT_ITEMSTOP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_stop_time_info, LAYOUT_ITEMSTOPTIMEINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_top_up_option_no_selected, LAYOUT_ITEMTOPUPOPTIONNOSELECTED);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_top_up_option_selected, LAYOUT_ITEMTOPUPOPTIONSELECTED);
        // Six zone payment method item layouts take consecutive numbers 27 to 32. Each has its own
        // binding class and its own accepted tag in b.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_zone_payment_method, LAYOUT_ITEMZONEPAYMENTMETHOD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_zone_payment_method_digital_card, LAYOUT_ITEMZONEPAYMENTMETHODDIGITALCARD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_zone_payment_method_empty, LAYOUT_ITEMZONEPAYMENTMETHODEMPTY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_zone_payment_method_title, LAYOUT_ITEMZONEPAYMENTMETHODTITLE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_zone_payment_method_virtualized_card, LAYOUT_ITEMZONEPAYMENTMETHODVIRTUALIZEDCARD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_zone_payment_method_zone_card, LAYOUT_ITEMZONEPAYMENTMETHODZONECARD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_bottom_navigation_view, LAYOUT_LAYOUTBOTTOMNAVIGATIONVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_bottom_sheet_overlay, LAYOUT_MAINBOTTOMSHEETOVERLAY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_bottom_sheet_resource, LAYOUT_MAINBOTTOMSHEETRESOURCE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sharing_info, LAYOUT_SHARINGINFO);
    }

    /**
     * Builds a new ArrayList on each call, sized exactly for its 25 entries, and fills it with
     * freshly constructed mapper objects in a fixed order. Nothing is cached, so callers that keep
     * the list hold instances no other call shares.
     */
    @Override
    public List<d_2> a() {
        ArrayList<d_2> result = new ArrayList<d_2>(25);
        // The first entry comes from the androidx data binding base adapters package. The
        // remaining 24 come from the application's feature and data packages, listed in
        // alphabetical order of package name.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new app.meep.androidrepositoryimpl.DataBinderMapperImpl());
        result.add(new app.meep.appConfiguration.DataBinderMapperImpl());
        result.add(new app.meep.baseFeatures.DataBinderMapperImpl());
        result.add(new app.meep.campaigns.DataBinderMapperImpl());
        result.add(new app.meep.common.DataBinderMapperImpl());
        result.add(new app.meep.commonCompose.DataBinderMapperImpl());
        result.add(new app.meep.customviews.DataBinderMapperImpl());
        result.add(new app.meep.data.datasources.local.DataBinderMapperImpl());
        result.add(new app.meep.flights.DataBinderMapperImpl());
        result.add(new app.meep.gamification.DataBinderMapperImpl());
        result.add(new app.meep.map.DataBinderMapperImpl());
        result.add(new app.meep.menu.DataBinderMapperImpl());
        result.add(new app.meep.onboarding.DataBinderMapperImpl());
        result.add(new app.meep.pastTripDetail.DataBinderMapperImpl());
        result.add(new app.meep.paymentMethods.DataBinderMapperImpl());
        result.add(new app.meep.preferences.DataBinderMapperImpl());
        result.add(new app.meep.promotions.DataBinderMapperImpl());
        result.add(new app.meep.providerConnect.DataBinderMapperImpl());
        result.add(new app.meep.qrscanner.DataBinderMapperImpl());
        result.add(new app.meep.showticket.DataBinderMapperImpl());
        result.add(new app.meep.signIn.DataBinderMapperImpl());
        result.add(new app.meep.tallinjaCard.DataBinderMapperImpl());
        result.add(new app.meep.transactions.DataBinderMapperImpl());
        result.add(new app.meep.tripHistory.DataBinderMapperImpl());
        return result;
    }

    /**
     * For a known layout id, returns a new binding wrapping view. For an unknown id, returns null
     * without touching the view. Example: with layoutId equal to R.layout.item_stop, the table
     * gives 23, the tag must equal "layout/item_stop_0", and an ItemStopBindingImpl is built from
     * component and view.
     */
    @Override
    public ViewDataBinding b(e_2 component, View view, int layoutId) {
        // A missing key yields 0, so an id never put in the static block skips the whole check and
        // reaches the final null return.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag is read only after the id is known to belong to this table, so views
            // inflated from layouts outside it never reach the tag checks.
            final Object tag = view.getTag();
            // A known layout whose root view carries no tag cannot be matched to an accepted
            // string. It is rejected with an unchecked exception instead of a null return, so it
            // is not mistaken for an unknown id.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Every case either returns a binding or throws. Control can leave the switch only for
            // a table value with no case, and the 36 cases cover every value the static block
            // puts.
            switch(localizedLayoutId) {
                case  LAYOUT_ACTIVITYMOTOSHARINGRESERVE: {
                    // The literal is the receiver of equals, so a tag that is not a String simply
                    // compares false and falls through to the IllegalArgumentException, not a
                    // ClassCastException. The trailing _0 must match exactly.
                    if ("layout/activity_moto_sharing_reserve_0".equals(tag)) {
                        return new ActivityMotoSharingReserveBindingImpl(component, view);
                    }
                    // The message carries the received tag, so a root tagged for another layout
                    // shows which tag arrived in place of the expected one.
                    throw new IllegalArgumentException("The tag for activity_moto_sharing_reserve is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYONTHEGODETAIL: {
                    if ("layout/activity_on_the_go_detail_0".equals(tag)) {
                        return new ActivityOnTheGoDetailBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_on_the_go_detail is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYREALTIME: {
                    if ("layout/activity_realtime_0".equals(tag)) {
                        return new ActivityRealtimeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_realtime is invalid. Received: " + tag);
                }
                case  LAYOUT_BOTTOMSHEETONDEMAND: {
                    if ("layout/bottom_sheet_on_demand_0".equals(tag)) {
                        return new BottomSheetOnDemandBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for bottom_sheet_on_demand is invalid. Received: " + tag);
                }
                case  LAYOUT_BOTTOMSHEETSHOWITINERARY: {
                    if ("layout/bottom_sheet_show_itinerary_0".equals(tag)) {
                        return new BottomSheetShowItineraryBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for bottom_sheet_show_itinerary is invalid. Received: " + tag);
                }
                case  LAYOUT_CONTENTITINERARYDETAILS: {
                    if ("layout/content_itinerary_details_0".equals(tag)) {
                        return new ContentItineraryDetailsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for content_itinerary_details is invalid. Received: " + tag);
                }
                case  LAYOUT_CONTENTONDEMANDFINDING: {
                    if ("layout/content_on_demand_finding_0".equals(tag)) {
                        return new ContentOnDemandFindingBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for content_on_demand_finding is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGPICKZONE: {
                    if ("layout/dialog_pick_zone_0".equals(tag)) {
                        return new DialogPickZoneBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_pick_zone is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGSELECTORIGINDESTINATION: {
                    if ("layout/dialog_select_origin_destination_0".equals(tag)) {
                        return new DialogSelectOriginDestinationBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_select_origin_destination is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGTRIPDETAIL: {
                    if ("layout/dialog_trip_detail_0".equals(tag)) {
                        return new DialogTripDetailBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_trip_detail is invalid. Received: " + tag);
                }
                // The bicycle-sharing sheet is case 11. Like every case, it accepts exactly one
                // tag and builds exactly one binding class.
                case  LAYOUT_FRAGMENTBOTTOMSHEETRESOURCEBICYCLESHARING: {
                    if ("layout/fragment_bottom_sheet_resource_bicycle_sharing_0".equals(tag)) {
                        return new FragmentBottomSheetResourceBicycleSharingBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_bottom_sheet_resource_bicycle_sharing is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTBOTTOMSHEETRESOURCEELECTRICCHARGINGPOINT: {
                    if ("layout/fragment_bottom_sheet_resource_electric_charging_point_0".equals(tag)) {
                        return new FragmentBottomSheetResourceElectricChargingPointBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_bottom_sheet_resource_electric_charging_point is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTBOTTOMSHEETRESOURCESHARING: {
                    if ("layout/fragment_bottom_sheet_resource_sharing_0".equals(tag)) {
                        return new FragmentBottomSheetResourceSharingBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_bottom_sheet_resource_sharing is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTBOTTOMSHEETRESOURCETRANSITROUTE: {
                    if ("layout/fragment_bottom_sheet_resource_transit_route_0".equals(tag)) {
                        return new FragmentBottomSheetResourceTransitRouteBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_bottom_sheet_resource_transit_route is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTBOTTOMSHEETRESOURCETRANSITSTOP: {
                    if ("layout/fragment_bottom_sheet_resource_transit_stop_0".equals(tag)) {
                        return new FragmentBottomSheetResourceTransitStopBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_bottom_sheet_resource_transit_stop is invalid. Received: " + tag);
                }
                // Cases 16 to 19 each accept only their own layout's tag. A favourites tag placed
                // on a favourite-places root would throw here, not return the wrong binding.
                case  LAYOUT_FRAGMENTFAVOURITEPLACES: {
                    if ("layout/fragment_favourite_places_0".equals(tag)) {
                        return new FragmentFavouritePlacesBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_favourite_places is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTFAVOURITEROUTES: {
                    if ("layout/fragment_favourite_routes_0".equals(tag)) {
                        return new FragmentFavouriteRoutesBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_favourite_routes is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTFAVOURITESTOPS: {
                    if ("layout/fragment_favourite_stops_0".equals(tag)) {
                        return new FragmentFavouriteStopsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_favourite_stops is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTFAVOURITES: {
                    if ("layout/fragment_favourites_0".equals(tag)) {
                        return new FragmentFavouritesBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_favourites is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTMORE: {
                    if ("layout/fragment_more_0".equals(tag)) {
                        return new FragmentMoreBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_more is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTONDEMANDHOMEOVERLAY: {
                    if ("layout/fragment_on_demand_home_overlay_0".equals(tag)) {
                        return new FragmentOnDemandHomeOverlayBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_on_demand_home_overlay is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMCOMPANYZONELEGRESERVEACTION: {
                    if ("layout/item_company_zone_leg_reserve_action_0".equals(tag)) {
                        return new ItemCompanyZoneLegReserveActionBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_company_zone_leg_reserve_action is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMSTOP: {
                    if ("layout/item_stop_0".equals(tag)) {
                        return new ItemStopBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_stop is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMSTOPTIMEINFO: {
                    if ("layout/item_stop_time_info_0".equals(tag)) {
                        return new ItemStopTimeInfoBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_stop_time_info is invalid. Received: " + tag);
                }
                // Not-selected and selected top-up options are separate layouts with numbers 25
                // and 26. Each accepts only its own tag, so swapping the two tags between the
                // layouts would make both cases throw.
                case  LAYOUT_ITEMTOPUPOPTIONNOSELECTED: {
                    if ("layout/item_top_up_option_no_selected_0".equals(tag)) {
                        return new ItemTopUpOptionNoSelectedBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_top_up_option_no_selected is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMTOPUPOPTIONSELECTED: {
                    if ("layout/item_top_up_option_selected_0".equals(tag)) {
                        return new ItemTopUpOptionSelectedBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_top_up_option_selected is invalid. Received: " + tag);
                }
                // The base zone payment method case accepts only
                // "layout/item_zone_payment_method_0". The longer tags of its variants (28 to 32)
                // fail this equals and must go through their own cases.
                case  LAYOUT_ITEMZONEPAYMENTMETHOD: {
                    if ("layout/item_zone_payment_method_0".equals(tag)) {
                        return new ItemZonePaymentMethodBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_zone_payment_method is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMZONEPAYMENTMETHODDIGITALCARD: {
                    if ("layout/item_zone_payment_method_digital_card_0".equals(tag)) {
                        return new ItemZonePaymentMethodDigitalCardBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_zone_payment_method_digital_card is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMZONEPAYMENTMETHODEMPTY: {
                    if ("layout/item_zone_payment_method_empty_0".equals(tag)) {
                        return new ItemZonePaymentMethodEmptyBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_zone_payment_method_empty is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMZONEPAYMENTMETHODTITLE: {
                    if ("layout/item_zone_payment_method_title_0".equals(tag)) {
                        return new ItemZonePaymentMethodTitleBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_zone_payment_method_title is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMZONEPAYMENTMETHODVIRTUALIZEDCARD: {
                    if ("layout/item_zone_payment_method_virtualized_card_0".equals(tag)) {
                        return new ItemZonePaymentMethodVirtualizedCardBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_zone_payment_method_virtualized_card is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMZONEPAYMENTMETHODZONECARD: {
                    if ("layout/item_zone_payment_method_zone_card_0".equals(tag)) {
                        return new ItemZonePaymentMethodZoneCardBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_zone_payment_method_zone_card is invalid. Received: " + tag);
                }
                // Case 33, whose layout name itself begins with layout_, so its accepted tag reads
                // "layout/layout_bottom_navigation_view_0".
                case  LAYOUT_LAYOUTBOTTOMNAVIGATIONVIEW: {
                    if ("layout/layout_bottom_navigation_view_0".equals(tag)) {
                        return new LayoutBottomNavigationViewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_bottom_navigation_view is invalid. Received: " + tag);
                }
                case  LAYOUT_MAINBOTTOMSHEETOVERLAY: {
                    if ("layout/main_bottom_sheet_overlay_0".equals(tag)) {
                        return new MainBottomSheetOverlayBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for main_bottom_sheet_overlay is invalid. Received: " + tag);
                }
                case  LAYOUT_MAINBOTTOMSHEETRESOURCE: {
                    if ("layout/main_bottom_sheet_resource_0".equals(tag)) {
                        return new MainBottomSheetResourceBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for main_bottom_sheet_resource is invalid. Received: " + tag);
                }
                // Last case, for the highest local number. A new layout's case would follow it
                // with its own number, tag string and binding class.
                case  LAYOUT_SHARINGINFO: {
                    if ("layout/sharing_info_0".equals(tag)) {
                        return new SharingInfoBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for sharing_info is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when the table has no entry for layoutId. Returning null here, while a bad
        // or missing tag throws, keeps "not a layout in this table" apart from "a known layout
        // with a wrong tag".
        return null;
    }

    /**
     * Handles an array of views. Null or empty input gives null at once. Otherwise it runs the
     * same table lookup and missing-tag check on the first view only, then returns null whether or
     * not the id was found.
     */
    @Override
    public ViewDataBinding c(e_2 component, View[] views, int layoutId) {
        // Both checks run before views[0] is read, so an empty array cannot cause an
        // ArrayIndexOutOfBoundsException, and a null array cannot cause a NullPointerException.
        if(views == null || views.length == 0) {
            return null;
        }
        // Uses the same lookup rule as b, where 0 means the id is not in the table and skips the
        // tag check.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first element's tag is read. Later views in the array are never inspected,
            // so a missing tag on them raises nothing.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        // Every path through this method that does not throw ends here with null.
        return null;
    }
}
