/*
 * Maps the app's data-binding layouts to their binding classes. A layout resource id is first
 * turned into a local constant from 1 to 9 through INTERNAL_LAYOUT_ID_LOOKUP, and the view's tag
 * must then equal that layout's expected string to pick the binding; layouts outside the table
 * give null. getLayoutId goes the other way, from a tag to a resource id, and convertBrIdToString
 * names binding variable ids. collectDependencies adds the base adapters mapper from the data
 * binding library.
 */
package de.elvevio.android.secretgalaxy;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.elvevio.android.secretgalaxy.databinding.IncludeItemDetailBindingImpl;
import de.elvevio.android.secretgalaxy.databinding.ItemAdvantageBindingImpl;
import de.elvevio.android.secretgalaxy.databinding.ItemArtifactBindingImpl;
import de.elvevio.android.secretgalaxy.databinding.ItemInventoryBindingImpl;
import de.elvevio.android.secretgalaxy.databinding.ItemPackBindingImpl;
import de.elvevio.android.secretgalaxy.databinding.ItemPassengerBindingImpl;
import de.elvevio.android.secretgalaxy.databinding.ItemScenarioBindingImpl;
import de.elvevio.android.secretgalaxy.databinding.ItemShipmoduleBindingImpl;
import de.elvevio.android.secretgalaxy.databinding.ItemShopitemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can mean
   * "not one of these layouts".
   */
  private static final int LAYOUT_INCLUDEITEMDETAIL = 1;

  private static final int LAYOUT_ITEMADVANTAGE = 2;

  private static final int LAYOUT_ITEMARTIFACT = 3;

  private static final int LAYOUT_ITEMINVENTORY = 4;

  private static final int LAYOUT_ITEMPACK = 5;

  private static final int LAYOUT_ITEMPASSENGER = 6;

  private static final int LAYOUT_ITEMSCENARIO = 7;

  private static final int LAYOUT_ITEMSHIPMODULE = 8;

  private static final int LAYOUT_ITEMSHOPITEM = 9;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_item_detail, LAYOUT_INCLUDEITEMDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_advantage, LAYOUT_ITEMADVANTAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_artifact, LAYOUT_ITEMARTIFACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_inventory, LAYOUT_ITEMINVENTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_pack, LAYOUT_ITEMPACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_passenger, LAYOUT_ITEMPASSENGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_scenario, LAYOUT_ITEMSCENARIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_shipmodule, LAYOUT_ITEMSHIPMODULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_shopitem, LAYOUT_ITEMSHOPITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.item_pack maps to 5 and selects the item_pack case, while a layout
    // missing from the table gives 0 and the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A known layout whose view has no tag throws RuntimeException; a tag that does not match
      // the expected string throws IllegalArgumentException naming the tag received.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_INCLUDEITEMDETAIL: {
          if("layout/include_item_detail_0".equals(tag)) {
            return new IncludeItemDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_item_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMADVANTAGE: {
          if("layout/item_advantage_0".equals(tag)) {
            return new ItemAdvantageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_advantage is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMARTIFACT: {
          if("layout/item_artifact_0".equals(tag)) {
            return new ItemArtifactBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_artifact is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMINVENTORY: {
          if("layout/item_inventory_0".equals(tag)) {
            return new ItemInventoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_inventory is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPACK: {
          if("layout/item_pack_0".equals(tag)) {
            return new ItemPackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_pack is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPASSENGER: {
          if("layout/item_passenger_0".equals(tag)) {
            return new ItemPassengerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_passenger is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSCENARIO: {
          if("layout/item_scenario_0".equals(tag)) {
            return new ItemScenarioBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_scenario is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSHIPMODULE: {
          if("layout/item_shipmodule_0".equals(tag)) {
            return new ItemShipmoduleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_shipmodule is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSHOPITEM: {
          if("layout/item_shopitem_0".equals(tag)) {
            return new ItemShopitemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_shopitem is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays give null. For a known layout, a first view without a tag throws;
    // otherwise every path returns null, as no binding here is built from several views.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null or unknown tag gives 0, the same "no layout" value the other lookups use.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids 0 to 5 are known; for example 1 gives "inventoryEntry", and an unknown id gives null
    // from SparseArray.get.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Binding variable ids and their names, filled once when this nested class is first used.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "inventoryEntry");
      sKeys.put(2, "packDescriptor");
      sKeys.put(3, "scenario");
      sKeys.put(4, "shopEntry");
      sKeys.put(5, "waitingPassenger");
    }
  }

  /**
   * Expected view tags mapped back to layout resource ids; these are the same tag strings that
   * getDataBinder accepts.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(9);

    static {
      sKeys.put("layout/include_item_detail_0", R.layout.include_item_detail);
      sKeys.put("layout/item_advantage_0", R.layout.item_advantage);
      sKeys.put("layout/item_artifact_0", R.layout.item_artifact);
      sKeys.put("layout/item_inventory_0", R.layout.item_inventory);
      sKeys.put("layout/item_pack_0", R.layout.item_pack);
      sKeys.put("layout/item_passenger_0", R.layout.item_passenger);
      sKeys.put("layout/item_scenario_0", R.layout.item_scenario);
      sKeys.put("layout/item_shipmodule_0", R.layout.item_shipmodule);
      sKeys.put("layout/item_shopitem_0", R.layout.item_shopitem);
    }
  }
}
