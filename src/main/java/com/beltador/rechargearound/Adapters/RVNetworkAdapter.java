/*
 * Lists networks by name, each with an image fetched in the background when the network has an
 * image uri. setNetworks can swap in a new list, which redraws every row. Each bind starts its own
 * download with a token read from shared preferences, and hides the image if no bitmap comes back.
 */
package com.beltador.rechargearound.Adapters;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.beltador.rechargearound.R;
import com.beltador.rechargearound.databinding.RvNetworkadapterItemBinding;
import com.beltador.rechargearound.models.Network;
import com.beltador.rechargearound.utils.ImageDownloaderTask;
import com.beltador.rechargearound.utils.config.Config;

import java.util.ArrayList;

public class RVNetworkAdapter extends RecyclerView.Adapter<RVNetworkAdapter.RVNetworkHolder> {
    private final Context context;
    /**
     * Not final, so setNetworks can replace the list.
     */
    private ArrayList<Network> networks;

    public RVNetworkAdapter(Context context, ArrayList<Network> netWorks) {
        this.context = context;
        this.networks = netWorks;
    }

    public void setNetworks(ArrayList<Network> networks) {
        this.networks = networks;
        // Every row is rebound, since nothing tells the view which items changed.
        this.notifyDataSetChanged();
    }

    @Override
    public RVNetworkHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RvNetworkadapterItemBinding binding = RvNetworkadapterItemBinding.inflate(LayoutInflater.from(context), parent, false);
        return new RVNetworkHolder(binding);
    }

    @Override
    public void onBindViewHolder(RVNetworkHolder holder, int position) {
        Network vr = getItem(position);
        holder.bind(vr);
    }

    public Network getItem(int adapterPosition) {
        return networks.get(adapterPosition);
    }

    @Override
    public int getItemCount() {
        return networks.size();
    }

    public class RVNetworkHolder extends RecyclerView.ViewHolder {
        private final RvNetworkadapterItemBinding binding;

        public RVNetworkHolder(RvNetworkadapterItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(Network network) {
            binding.rvNetworkName.setText(network.getName());
            if (network.getImage_uri() != null) {
                binding.rvNetworkImg.setVisibility(View.VISIBLE);
                // Read again on each bind; if no token is stored, the empty string is passed.
                String token = context.getSharedPreferences(Config.FILTER_PREFS, Context.MODE_PRIVATE).getString("token", "");
                // The download task receives the view but no uri, so the uri is put on the view's
                // tag before the task starts.
                binding.rvNetworkImg.setTag(network.getImage_uri());
                binding.rvNetworkImg.setColorFilter(context.getColor(R.color.colorGray));
                new ImageDownloaderTask(context, binding.rvNetworkImg,
                        token, binding.rvNetworkImg.getWidth(), bitmap -> {
                    if (bitmap == null)
                        binding.rvNetworkImg.setVisibility(View.GONE);
                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                // Hidden explicitly because a recycled row may still show an earlier network's
                // image.
                binding.rvNetworkImg.setVisibility(View.GONE);
            }
        }
    }
}
