/*
 * Builds one row view for the event box from a DisplayedEvent, picking the layout and the fields
 * to fill by the event's tag, and can refresh an existing row in place. The tag checks run top to
 * bottom and the first match wins, so prefix tests come before exact ones. Every row root stores
 * the event id under R.id.tag_event, and updateView rewrites that id. Only ship_condition rows can
 * be updated in place; updateView returns false for any other tag and leaves the view unchanged.
 */
package de.elvevio.android.secretgalaxy;

import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import de.elvevio.android.secretgalaxy.databinding.EventboxInventoryBinding;
import de.elvevio.android.secretgalaxy.databinding.EventboxNearlyFinishedBinding;
import de.elvevio.android.secretgalaxy.databinding.EventboxShipConditionBinding;
import de.elvevio.android.secretgalaxy.databinding.EventboxTextMessageBinding;
import de.elvevio.android.secretgalaxy.model.DisplayedEvent;

public class EventboxEntryFactory {

    /**
     * Used to inflate every binding, so rows are created without a parent.
     */
    private final LayoutInflater layoutInflater;
    private final Resources resources;

    public EventboxEntryFactory(LayoutInflater layoutInflater, Resources resources) {
        this.layoutInflater = layoutInflater;
        this.resources = resources;
    }

    /**
     * The event's tag must be non-null, since each branch calls startsWith or equals on it. An
     * empty or unknown image name leaves imgId at 0.
     */
    public View createView(DisplayedEvent displayedEvent) {
        int imgId=0;
        if (!TextUtils.isEmpty(displayedEvent.getImage())) {
            // getIdentifier looks the name up among mipmap resources of this package and returns 0
            // when none exists. In that case the warning below is logged and 0 is still passed to
            // the image views.
            imgId = resources.getIdentifier(displayedEvent.getImage(), "mipmap", "de.elvevio.android.secretgalaxy");
            if (imgId == 0) {
                Log.w(this.getClass().getSimpleName(), "mipmap not found for " + displayedEvent.getImage());
            }
        }

        // Prefix match, so a tag such as "inventory_fuel" lands here, before any of the later
        // checks.
        if (displayedEvent.getTag().startsWith("inventory")) {
            EventboxInventoryBinding binding = EventboxInventoryBinding.inflate(layoutInflater);
            binding.getRoot().setTag(R.id.tag_event, displayedEvent.getId());
            binding.inventoryAmount.setText(displayedEvent.getText());
            binding.inventoryimage.setImageResource(imgId);
            binding.inventoryAmount.setTextColor(resources.getColor(displayedEvent.getColorResId()));
            return binding.getRoot();
        } else if (displayedEvent.getTag().startsWith("abrasion")) {
            EventboxInventoryBinding binding = EventboxInventoryBinding.inflate(layoutInflater);
            binding.getRoot().setTag(R.id.tag_event, displayedEvent.getId());
            binding.inventoryAmount.setText(displayedEvent.getText());
            binding.inventoryimage.setImageResource(imgId);
            binding.inventoryAmount.setTextColor(resources.getColor(displayedEvent.getColorResId()));
            return binding.getRoot();
        } else if ("nearly_finished".equals(displayedEvent.getTag())) {
            EventboxNearlyFinishedBinding binding = EventboxNearlyFinishedBinding.inflate(layoutInflater);
            binding.getRoot().setTag(R.id.tag_event, displayedEvent.getId());
            // Sends the event value as progress, with 100 as the second argument.
            binding.circularProgress.setProgress(displayedEvent.getValue(), 100);
            binding.circularProgress.setProgressColor(binding.getRoot().getResources().getColor(R.color.red));
            // The pump_size animation starts as soon as the view is built, before it is attached
            // anywhere.
            binding.circularProgress.startAnimation(AnimationUtils.loadAnimation(binding.getRoot().getContext(), R.anim.pump_size));
            return binding.getRoot();
        } else if ("ship_condition".equals(displayedEvent.getTag())) {
            EventboxShipConditionBinding binding = EventboxShipConditionBinding.inflate(layoutInflater);
            binding.getRoot().setTag(R.id.tag_event, displayedEvent.getId());
            binding.caption.setText(displayedEvent.getCaption());
            binding.caption.setTextColor(resources.getColor(displayedEvent.getColorResId()));
            // Concatenating with "" turns the number into text. TextView.setText(int) would treat
            // the number as a string resource id and fail to find it.
            binding.value.setText("" + displayedEvent.getValue());
            binding.value.setTextColor(resources.getColor(displayedEvent.getColorResId()));
            Log.i(this.getClass().getSimpleName(), "displayedEvent ship_condition " + displayedEvent.getValue());
            return binding.getRoot();
        } else if ("enemy_destroyed".equals(displayedEvent.getTag())) {
            // Reuses the ship condition layout, but also sets the image and keeps the layout's
            // default colours. A value of 50 shows as "+50".
            EventboxShipConditionBinding binding = EventboxShipConditionBinding.inflate(layoutInflater);
            binding.getRoot().setTag(R.id.tag_event, displayedEvent.getId());
            binding.image.setImageResource(imgId);
            binding.caption.setText(displayedEvent.getCaption());
            binding.value.setText("+" + displayedEvent.getValue());
            return binding.getRoot();
        } else if (displayedEvent.getTag().startsWith("advantage_")) {
            EventboxInventoryBinding binding = EventboxInventoryBinding.inflate(layoutInflater);
            binding.getRoot().setTag(R.id.tag_event, displayedEvent.getId());
            // This row shows the caption rather than the text in the amount field, and leaves the
            // text colour unset.
            binding.inventoryAmount.setText(displayedEvent.getCaption());
            binding.inventoryimage.setImageResource(imgId);
            return binding.getRoot();
        } else {
            EventboxTextMessageBinding binding = EventboxTextMessageBinding.inflate(layoutInflater);
            binding.getRoot().setTag(R.id.tag_event, displayedEvent.getId());
            binding.caption.setText(displayedEvent.getCaption());
            binding.image.setImageResource(imgId);
            binding.text.setText(displayedEvent.getText());
            binding.text.setTextColor(resources.getColor(displayedEvent.getColorResId()));
            return binding.getRoot();
        }
    }

    /**
     * The view must be one that createView built for a ship_condition event, since only that
     * layout has the R.id.value field looked up here. The caption, colours and image keep their
     * old values.
     */
    public boolean updateView(View view, DisplayedEvent displayedEvent) {
        if ("ship_condition".equals(displayedEvent.getTag())) {
            view.setTag(R.id.tag_event, displayedEvent.getId());
            ((TextView) view.findViewById(R.id.value)).setText("" + displayedEvent.getValue());
            Log.i(this.getClass().getSimpleName(), "displayedEvent ship_condition updated to " + displayedEvent.getValue());
            return true;
        }
        return false;
    }
}
