/*
 * Supplies a RecyclerView with one ArtifactViewHolder per subtype string in a list, creating rows
 * from the ItemArtifactBinding layout. The single ArtifactManager passed in is shared with every
 * holder it creates.
 */
package de.elvevio.android.secretgalaxy;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import de.elvevio.android.secretgalaxy.databinding.ItemArtifactBinding;

import java.util.List;

public class ArtifactsAdapter extends RecyclerView.Adapter<ArtifactViewHolder> {

    private final List<String> artifacts;
    private final ArtifactManager artifactManager;

    public ArtifactsAdapter(List<String> artifacts, ArtifactManager artifactManager) {
        // The list is kept by reference, not copied, so the adapter reads whatever the caller's
        // list holds at bind time.
        this.artifacts = artifacts;
        this.artifactManager = artifactManager;
    }

    @Override
    public ArtifactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemArtifactBinding binding = ItemArtifactBinding
                .inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ArtifactViewHolder(binding, artifactManager);
    }

    @Override
    public void onBindViewHolder(ArtifactViewHolder holder, int position) {
        holder.bind(artifacts.get(position));
    }

    @Override
    public int getItemCount() {
        return artifacts.size();
    }

}
