/*
 * Fills one artifact row of a RecyclerView list from a subtype string. bind() sets the name,
 * rarity, reputation, artwork and rarity background, and wires the details button to post a
 * MenuEvent on the default EventBus. The shared ArtifactManager supplies rarity and reputation,
 * and resources are found by names built from the subtype and rarity.
 */
package de.elvevio.android.secretgalaxy;

import androidx.recyclerview.widget.RecyclerView;

import de.elvevio.android.secretgalaxy.databinding.ItemArtifactBinding;
import de.elvevio.android.secretgalaxy.events.MenuEvent;

import org.greenrobot.eventbus.EventBus;

public class ArtifactViewHolder extends RecyclerView.ViewHolder {

    private final ItemArtifactBinding binding;
    private String artifactSubtype;
    private final ArtifactManager artifactManager;

    public ArtifactViewHolder(ItemArtifactBinding binding, ArtifactManager artifactManager) {
        super(binding.getRoot());
        this.binding = binding;
        this.artifactManager = artifactManager;
    }

    /**
     * Called again whenever the holder is recycled for another row, so every view and the click
     * listener are overwritten each time.
     */
    public void bind(String artifactSubtype) {
        this.artifactSubtype = artifactSubtype;
        String rarity = artifactManager.getRarity(artifactSubtype);
        // For subtype "glowcoil" this looks up the string resource named "itemsubtype_glowcoil".
        // getIdentifier returns 0 when no resource has that name.
        binding.artifactName.setText(binding.getRoot().getResources().getIdentifier("itemsubtype_" + artifactSubtype, "string", "de.elvevio.android.secretgalaxy"));
        // The rarity text itself ("common", "uncommon", "rare" or "unknown") is used as the name
        // of the string resource.
        binding.artifactRarity.setText(binding.getRoot().getResources().getIdentifier(rarity, "string", "de.elvevio.android.secretgalaxy"));
        binding.image.setImageResource(binding.getRoot().getResources().getIdentifier("item_artifact_" + artifactSubtype, "mipmap", "de.elvevio.android.secretgalaxy"));
        // Shows the localized label, a space, then the number from getReputation, e.g. 2 for an
        // uncommon artifact.
        binding.artifactReputation.setText(binding.getRoot().getResources().getString(R.string.reputation) + " " + artifactManager.getReputation(artifactSubtype));
        binding.bgArtifact.setBackgroundResource(binding.getRoot().getResources().getIdentifier("bg_" + rarity, "mipmap", "de.elvevio.android.secretgalaxy"));
        // The lambda captures the bind() parameter, so a click reports the subtype of the most
        // recent bind on this holder.
        binding.detailsButton.setOnClickListener(v -> {
            EventBus.getDefault().post(new MenuEvent(MenuEvent.TYPE.CLICKED_ARTIFACT_DETAILS, artifactSubtype));
        });
    }
}
