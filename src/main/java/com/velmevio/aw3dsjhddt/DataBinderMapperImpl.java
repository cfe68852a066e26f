/*
 * Maps Android layout resource ids and view tags to data binding classes for 28 activity, fragment
 * and item layouts. A layout id is first turned into a small local number through a static sparse
 * table, and a switch on that number builds the matching binding once the root view's tag is
 * checked. Two nested holder classes supply reverse lookups: tag string to layout id, and
 * binding-field id to name. All tables are filled in static initializers and only read afterwards.
 * The mapper also lists one library mapper as a dependency.
 */
package com.velmevio.aw3dsjhddt;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velmevio.aw3dsjhddt.databinding.ActivityAboutBindingImpl;
import com.velmevio.aw3dsjhddt.databinding.ActivityCompassBindingImpl;
import com.velmevio.aw3dsjhddt.databinding.ActivityFeedbackBindingImpl;
import com.velmevio.aw3dsjhddt.databinding.ActivityLoginBindingImpl;
import com.velmevio.aw3dsjhddt.databinding.ActivityMainBindingImpl;
import com.velmevio.aw3dsjhddt.databinding.ActivityPanoramaBindingImpl;
import com.velmevio.aw3dsjhddt.databinding.ActivityPayBindingImpl;
import com.velmevio.aw3dsjhddt.databinding.ActivityPoiStreetviewBindingImpl;
import com.velmevio.aw3dsjhddt.databinding.ActivityQqBindingImpl;
import com.velmevio.aw3dsjhddt.databinding.ActivityRegisterBindingImpl;
import com.velmevio.aw3dsjhddt.databinding.ActivitySearchAndGlobalBindingImpl;
import com.velmevio.aw3dsjhddt.databinding.ActivitySearchAndHometownBindingImpl;
import com.velmevio.aw3dsjhddt.databinding.ActivitySearchAndPanoramaBindingImpl;
import com.velmevio.aw3dsjhddt.databinding.ActivitySearchBindingImpl;
import com.velmevio.aw3dsjhddt.databinding.ActivityShareBindingImpl;
import com.velmevio.aw3dsjhddt.databinding.ActivityShipinlistBindingImpl;
import com.velmevio.aw3dsjhddt.databinding.ActivityShipinplayerBindingImpl;
import com.velmevio.aw3dsjhddt.databinding.ActivityUserAgreementBindingImpl;
import com.velmevio.aw3dsjhddt.databinding.ActivityVrBindingImpl;
import com.velmevio.aw3dsjhddt.databinding.ActivityWelcomeBindingImpl;
import com.velmevio.aw3dsjhddt.databinding.FragmentCompassBindingImpl;
import com.velmevio.aw3dsjhddt.databinding.FragmentGradienterBindingImpl;
import com.velmevio.aw3dsjhddt.databinding.FragmentHomeBindingImpl;
import com.velmevio.aw3dsjhddt.databinding.FragmentHometownBindingImpl;
import com.velmevio.aw3dsjhddt.databinding.FragmentPoiStreetViewBindingImpl;
import com.velmevio.aw3dsjhddt.databinding.FragmentVistaBindingImpl;
import com.velmevio.aw3dsjhddt.databinding.FragmentVrListBindingImpl;
import com.velmevio.aw3dsjhddt.databinding.ItemZbvideoBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends the androidx DataBinderMapper, so its four lookup methods must agree on the same set of
 * layouts. A layout added to INTERNAL_LAYOUT_ID_LOOKUP also needs a switch case in getDataBinder
 * and a tag entry in InnerLayoutIdLookup, or the lookups in each direction will disagree.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local layout numbers run densely from 1 to 28. Zero is left unused because SparseIntArray.get
   * returns 0 for a missing key, and getDataBinder reads 0 as meaning the layout is not handled
   * here.
   */
  private static final int LAYOUT_ACTIVITYABOUT = 1;

  private static final int LAYOUT_ACTIVITYCOMPASS = 2;

  private static final int LAYOUT_ACTIVITYFEEDBACK = 3;

  private static final int LAYOUT_ACTIVITYLOGIN = 4;

  private static final int LAYOUT_ACTIVITYMAIN = 5;

  private static final int LAYOUT_ACTIVITYPANORAMA = 6;

  private static final int LAYOUT_ACTIVITYPAY = 7;

  private static final int LAYOUT_ACTIVITYPOISTREETVIEW = 8;

  private static final int LAYOUT_ACTIVITYQQ = 9;

  private static final int LAYOUT_ACTIVITYREGISTER = 10;

  private static final int LAYOUT_ACTIVITYSEARCH = 11;

  private static final int LAYOUT_ACTIVITYSEARCHANDGLOBAL = 12;

  private static final int LAYOUT_ACTIVITYSEARCHANDHOMETOWN = 13;

  private static final int LAYOUT_ACTIVITYSEARCHANDPANORAMA = 14;

  private static final int LAYOUT_ACTIVITYSHARE = 15;

  private static final int LAYOUT_ACTIVITYSHIPINLIST = 16;

  private static final int LAYOUT_ACTIVITYSHIPINPLAYER = 17;

  private static final int LAYOUT_ACTIVITYUSERAGREEMENT = 18;

  private static final int LAYOUT_ACTIVITYVR = 19;

  private static final int LAYOUT_ACTIVITYWELCOME = 20;

  private static final int LAYOUT_FRAGMENTCOMPASS = 21;

  private static final int LAYOUT_FRAGMENTGRADIENTER = 22;

  private static final int LAYOUT_FRAGMENTHOME = 23;

  private static final int LAYOUT_FRAGMENTHOMETOWN = 24;

  private static final int LAYOUT_FRAGMENTPOISTREETVIEW = 25;

  private static final int LAYOUT_FRAGMENTVISTA = 26;

  private static final int LAYOUT_FRAGMENTVRLIST = 27;

  private static final int LAYOUT_ITEMZBVIDEO = 28;

  /**
   * Keys are R.layout resource ids and values are the local numbers above. The initial capacity of
   * 28 matches the number of puts in the static block, so the array is not regrown while it is
   * filled.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(28);

  static {
    // Each put links one resource id to its local constant. Insertion order does not matter,
    // because lookups go by key. The block runs once, when the class is first loaded, before any
    // method can read the table.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about, LAYOUT_ACTIVITYABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_compass, LAYOUT_ACTIVITYCOMPASS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feedback, LAYOUT_ACTIVITYFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_panorama, LAYOUT_ACTIVITYPANORAMA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pay, LAYOUT_ACTIVITYPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_poi_streetview, LAYOUT_ACTIVITYPOISTREETVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_qq, LAYOUT_ACTIVITYQQ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_register, LAYOUT_ACTIVITYREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search, LAYOUT_ACTIVITYSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search_and_global, LAYOUT_ACTIVITYSEARCHANDGLOBAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search_and_hometown, LAYOUT_ACTIVITYSEARCHANDHOMETOWN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search_and_panorama, LAYOUT_ACTIVITYSEARCHANDPANORAMA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_share, LAYOUT_ACTIVITYSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_shipinlist, LAYOUT_ACTIVITYSHIPINLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_shipinplayer, LAYOUT_ACTIVITYSHIPINPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_agreement, LAYOUT_ACTIVITYUSERAGREEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_vr, LAYOUT_ACTIVITYVR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_welcome, LAYOUT_ACTIVITYWELCOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_compass, LAYOUT_FRAGMENTCOMPASS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_gradienter, LAYOUT_FRAGMENTGRADIENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_hometown, LAYOUT_FRAGMENTHOMETOWN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_poi_street_view, LAYOUT_FRAGMENTPOISTREETVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_vista, LAYOUT_FRAGMENTVISTA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_vr_list, LAYOUT_FRAGMENTVRLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_zbvideo, LAYOUT_ITEMZBVIDEO);
  }

  /**
   * Builds the binding for a single-root layout. It returns null when layoutId is not in the
   * table, and throws when the view has no tag or when the tag does not match the expected layout
   * string.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A missing key yields 0, which fails the greater-than-zero test. So a foreign layout id skips
    // the tag checks entirely and ends at the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for known layouts, and a null tag fails at once. For example,
      // inflating R.layout.activity_main without its tag throws RuntimeException instead of
      // building ActivityMainBindingImpl.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case follows one pattern: the tag must equal "layout/<layout name>_0" exactly. For
      // example, R.layout.fragment_home maps to 23, and the tag must be "layout/fragment_home_0".
      // Calling equals on the literal means a tag that is not a String simply compares false and
      // leads to the IllegalArgumentException. It does not cause a ClassCastException.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYABOUT: {
          // A match constructs the binding from the component and the root view. Any other string,
          // for example one with a different suffix, falls through to the throw, which puts the
          // received tag in its message.
          if ("layout/activity_about_0".equals(tag)) {
            return new ActivityAboutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOMPASS: {
          if ("layout/activity_compass_0".equals(tag)) {
            return new ActivityCompassBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_compass is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFEEDBACK: {
          if ("layout/activity_feedback_0".equals(tag)) {
            return new ActivityFeedbackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPANORAMA: {
          if ("layout/activity_panorama_0".equals(tag)) {
            return new ActivityPanoramaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_panorama is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPAY: {
          if ("layout/activity_pay_0".equals(tag)) {
            return new ActivityPayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pay is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPOISTREETVIEW: {
          if ("layout/activity_poi_streetview_0".equals(tag)) {
            return new ActivityPoiStreetviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_poi_streetview is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYQQ: {
          if ("layout/activity_qq_0".equals(tag)) {
            return new ActivityQqBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_qq is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREGISTER: {
          if ("layout/activity_register_0".equals(tag)) {
            return new ActivityRegisterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_register is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCH: {
          if ("layout/activity_search_0".equals(tag)) {
            return new ActivitySearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCHANDGLOBAL: {
          if ("layout/activity_search_and_global_0".equals(tag)) {
            return new ActivitySearchAndGlobalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search_and_global is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCHANDHOMETOWN: {
          if ("layout/activity_search_and_hometown_0".equals(tag)) {
            return new ActivitySearchAndHometownBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search_and_hometown is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCHANDPANORAMA: {
          if ("layout/activity_search_and_panorama_0".equals(tag)) {
            return new ActivitySearchAndPanoramaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search_and_panorama is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSHARE: {
          if ("layout/activity_share_0".equals(tag)) {
            return new ActivityShareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_share is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSHIPINLIST: {
          if ("layout/activity_shipinlist_0".equals(tag)) {
            return new ActivityShipinlistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_shipinlist is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSHIPINPLAYER: {
          if ("layout/activity_shipinplayer_0".equals(tag)) {
            return new ActivityShipinplayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_shipinplayer is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUSERAGREEMENT: {
          if ("layout/activity_user_agreement_0".equals(tag)) {
            return new ActivityUserAgreementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_agreement is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVR: {
          if ("layout/activity_vr_0".equals(tag)) {
            return new ActivityVrBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_vr is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWELCOME: {
          if ("layout/activity_welcome_0".equals(tag)) {
            return new ActivityWelcomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_welcome is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOMPASS: {
          if ("layout/fragment_compass_0".equals(tag)) {
            return new FragmentCompassBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_compass is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGRADIENTER: {
          if ("layout/fragment_gradienter_0".equals(tag)) {
            return new FragmentGradienterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_gradienter is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMETOWN: {
          if ("layout/fragment_hometown_0".equals(tag)) {
            return new FragmentHometownBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_hometown is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPOISTREETVIEW: {
          if ("layout/fragment_poi_street_view_0".equals(tag)) {
            return new FragmentPoiStreetViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_poi_street_view is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVISTA: {
          if ("layout/fragment_vista_0".equals(tag)) {
            return new FragmentVistaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_vista is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVRLIST: {
          if ("layout/fragment_vr_list_0".equals(tag)) {
            return new FragmentVrListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_vr_list is invalid. Received: " + tag);
        }
        // This is the last of the 28 cases. With every constant from 1 to 28 covered, any positive
        // local number either returns a binding or throws, so the return null below is reached
        // only for layouts not in the table.
        case  LAYOUT_ITEMZBVIDEO: {
          if ("layout/item_zbvideo_0".equals(tag)) {
            return new ItemZbvideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_zbvideo is invalid. Received: " + tag);
        }
      }
    }
    // Null here means this mapper has no binding for the layout id.
    return null;
  }

  /**
   * Overload for layouts inflated into several root views. Its switch has no cases, so for every
   * layout in the table it either throws on a null tag or returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Guards the views[0] access below. A null or empty array returns null without consulting the
    // lookup table, so no tag check happens in that case.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root view's tag is examined. Tags on the remaining views in the array are
      // not read by this method.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No layout listed in this mapper has a case here, so control always leaves the switch and
      // reaches return null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Accessing InnerLayoutIdLookup here is what first loads that holder class and runs its static
    // block. The map is therefore built on first use of this method, not when the outer class
    // loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check comes before unboxing. Auto-unboxing a null Integer to int would throw
    // NullPointerException, so unknown tags return 0 instead.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single add below. If more dependency mappers are added, the list
    // still grows as needed.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class for the field-name table. Because it is a separate nested class, its static block
   * runs only when convertBrIdToString first reads sKeys.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 1 matches its single entry. Keys are binding-field ids and values are their
     * names.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 is paired with the name "_all". With no other entries, every other id passed to
      // convertBrIdToString finds nothing.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Holder class for the tag-to-layout table used by getLayoutId. It is loaded lazily on first
   * access, just like InnerBrLookup.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Holds the same 28 layouts as INTERNAL_LAYOUT_ID_LOOKUP, keyed by the tag strings that
     * getDataBinder compares against. The two tables must list the same layouts for the lookups in
     * each direction to agree.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(28);

    static {
      // Every key uses the "layout/<name>_0" form that getDataBinder expects. A tag returned by
      // getLayoutId for one of these keys will therefore pass the matching tag check in
      // getDataBinder.
      sKeys.put("layout/activity_about_0", R.layout.activity_about);
      sKeys.put("layout/activity_compass_0", R.layout.activity_compass);
      sKeys.put("layout/activity_feedback_0", R.layout.activity_feedback);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_panorama_0", R.layout.activity_panorama);
      sKeys.put("layout/activity_pay_0", R.layout.activity_pay);
      sKeys.put("layout/activity_poi_streetview_0", R.layout.activity_poi_streetview);
      sKeys.put("layout/activity_qq_0", R.layout.activity_qq);
      sKeys.put("layout/activity_register_0", R.layout.activity_register);
      sKeys.put("layout/activity_search_0", R.layout.activity_search);
      sKeys.put("layout/activity_search_and_global_0", R.layout.activity_search_and_global);
      sKeys.put("layout/activity_search_and_hometown_0", R.layout.activity_search_and_hometown);
      sKeys.put("layout/activity_search_and_panorama_0", R.layout.activity_search_and_panorama);
      sKeys.put("layout/activity_share_0", R.layout.activity_share);
      sKeys.put("layout/activity_shipinlist_0", R.layout.activity_shipinlist);
      sKeys.put("layout/activity_shipinplayer_0", R.layout.activity_shipinplayer);
      sKeys.put("layout/activity_user_agreement_0", R.layout.activity_user_agreement);
      sKeys.put("layout/activity_vr_0", R.layout.activity_vr);
      sKeys.put("layout/activity_welcome_0", R.layout.activity_welcome);
      sKeys.put("layout/fragment_compass_0", R.layout.fragment_compass);
      sKeys.put("layout/fragment_gradienter_0", R.layout.fragment_gradienter);
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout/fragment_hometown_0", R.layout.fragment_hometown);
      sKeys.put("layout/fragment_poi_street_view_0", R.layout.fragment_poi_street_view);
      sKeys.put("layout/fragment_vista_0", R.layout.fragment_vista);
      sKeys.put("layout/fragment_vr_list_0", R.layout.fragment_vr_list);
      // This is the last of the 28 entries, matching the 28 constants and the 28 switch cases
      // above.
      sKeys.put("layout/item_zbvideo_0", R.layout.item_zbvideo);
    }
  }
}
