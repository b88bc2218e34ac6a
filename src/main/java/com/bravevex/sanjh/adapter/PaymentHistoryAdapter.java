/*
 * Shows a list of FirLogModel rows in a RecyclerView, optionally followed by one loading row at
 * the end. Each row shows its FIR details and a status badge, plus either a Pay Now button, a
 * Download button or an already-downloaded label, depending on payment status and download state.
 * Button taps go to listener callbacks that the host registers with the setters. The host drives
 * pagination by calling showLoader, appendPage and hideLoader, and each call sends the matching
 * insert or remove notification.
 */
package com.bravevex.sanjh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bravevex.sanjh.R;
import com.bravevex.sanjh.model.FirLogModel;

import java.util.List;

public class PaymentHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType and checked in onCreateViewHolder to choose
     * which layout to inflate.
     */
    private static final int TYPE_ITEM   = 0;
    private static final int TYPE_LOADER = 1;

    /**
     * Stored as given, not copied; appendPage calls addAll on it, so the list passed in must
     * accept additions.
     */
    private final List<FirLogModel> items;
    /**
     * When true, one extra row sits at position items.size(), after the last item.
     */
    private boolean showLoader = false;

    // ── Click listeners ───────────────────────────────────────────────────────

    public interface OnPayNowClickListener {
        void onPayNow(FirLogModel item);
    }
    /**
     * May stay null; taps are then ignored. The lambda reads the field at tap time, so a listener
     * set after binding still takes effect.
     */
    private OnPayNowClickListener payNowListener;

    public void setOnPayNowClickListener(OnPayNowClickListener listener) {
        this.payNowListener = listener;
    }

    public interface OnDownloadClickListener {
        void onDownload(FirLogModel item);
    }
    private OnDownloadClickListener downloadListener;

    public void setOnDownloadClickListener(OnDownloadClickListener listener) {
        this.downloadListener = listener;
    }

    public PaymentHistoryAdapter(List<FirLogModel> items) {
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with 5 items and the loader shown, the count is 6 and only position 5 is
        // the loader.
        return (showLoader && position == items.size()) ? TYPE_LOADER : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return items.size() + (showLoader ? 1 : 0);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_LOADER) {
            View v = inflater.inflate(R.layout.item_loading, parent, false);
            return new LoaderViewHolder(v);
        }
        View v = inflater.inflate(R.layout.item_transaction, parent, false);
        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            // Loader holders are skipped, so items.get is only called with positions below
            // items.size().
            bind((ItemViewHolder) holder, items.get(position));
        }
    }

    // ─── Bind item ────────────────────────────────────────────────────────────

    private void bind(ItemViewHolder h, FirLogModel item) {
        Context ctx = h.itemView.getContext();

        h.tvFirNo.setText("FIR: " + item.getFirno() + " / " + item.getFiryearn());
        h.tvLocation.setText(item.getDistrict() + " – " + item.getPs());
        h.tvReqId.setText("Req ID: " + item.getId());
        h.tvDate.setText(item.getDatesearch().isEmpty() ? "—" : item.getDatesearch());

        // An empty status counts as PENDING; other values are upper-cased, so "success" matches
        // the SUCCESS case below.
        String status = item.getPaymentStatus().isEmpty() ? "PENDING" : item.getPaymentStatus().toUpperCase();
        h.tvStatus.setText(status);

        // Status badge colour
        switch (status) {
            case "SUCCESS":
                h.tvStatus.setBackgroundResource(R.drawable.badge_success);
                break;
            case "FAILED":
                h.tvStatus.setBackgroundResource(R.drawable.badge_failed);
                break;
            // Any other status, such as "CANCELLED", gets the pending badge but matches neither
            // branch below, so all three controls stay hidden.
            default:
                h.tvStatus.setBackgroundResource(R.drawable.badge_pending);
                break;
        }
        h.tvStatus.setTextColor(ContextCompat.getColor(ctx, android.R.color.white));

        // ── Button / label visibility logic ──────────────────────────────────
        // 1. PENDING or FAILED → show Pay Now only
        // 2. SUCCESS + not downloaded → show Download only
        // 3. SUCCESS + already downloaded → show "Already downloaded" only
        h.btnPayNow.setVisibility(View.GONE);
        // All three are reset first because holders are recycled; otherwise a row could keep a
        // button left visible by an earlier item.
        h.btnDownload.setVisibility(View.GONE);
        h.tvAlreadyDownloaded.setVisibility(View.GONE);

        if ("PENDING".equalsIgnoreCase(status) || "FAILED".equalsIgnoreCase(status)) {
            h.btnPayNow.setVisibility(View.VISIBLE);
            h.btnPayNow.setOnClickListener(v -> {
                if (payNowListener != null) payNowListener.onPayNow(item);
            });

        } else if ("SUCCESS".equalsIgnoreCase(status)) {
            if (item.isDownloaded()) {
                h.tvAlreadyDownloaded.setVisibility(View.VISIBLE);
            } else {
                h.btnDownload.setVisibility(View.VISIBLE);
                h.btnDownload.setOnClickListener(v -> {
                    if (downloadListener != null) downloadListener.onDownload(item);
                });
            }
        }
    }

    // ─── Pagination helpers ────────────────────────────────────────────────────

    public void appendPage(List<FirLogModel> newItems) {
        // The old size is taken before addAll because it is where the new range starts: with 10
        // items, appending 5 notifies positions 10 to 14. A visible loader is pushed below the new
        // rows.
        int start = items.size();
        items.addAll(newItems);
        notifyItemRangeInserted(start, newItems.size());
    }

    public void showLoader() {
        // The guard stops a second insert notification for a loader that is already shown.
        if (!showLoader) {
            showLoader = true;
            notifyItemInserted(items.size());
        }
    }

    public void hideLoader() {
        if (showLoader) {
            showLoader = false;
            // The flag is cleared first, but items.size() is still the loader's old position,
            // which is what the removal must name.
            notifyItemRemoved(items.size());
        }
    }

    // ─── ViewHolders ──────────────────────────────────────────────────────────

    static class ItemViewHolder extends RecyclerView.ViewHolder {

        /**
         * Looked up once per holder, so bind does not search the view tree again for each row.
         */
        TextView tvFirNo, tvLocation, tvReqId, tvDate, tvStatus;
        Button btnPayNow, btnDownload;
        TextView tvAlreadyDownloaded;

        ItemViewHolder(@NonNull View v) {
            super(v);

            tvFirNo   = v.findViewById(R.id.tv_txn_fir_no);
            tvLocation= v.findViewById(R.id.tv_txn_location);
            tvReqId   = v.findViewById(R.id.tv_txn_id);
            tvDate    = v.findViewById(R.id.tv_txn_date);
            tvStatus  = v.findViewById(R.id.tv_txn_status);
            btnPayNow           = v.findViewById(R.id.btn_pay_now);
            btnDownload         = v.findViewById(R.id.btn_download_fir);
            tvAlreadyDownloaded = v.findViewById(R.id.tv_already_downloaded);

        }
    }

    /**
     * The loading row has no views to bind, so it holds nothing beyond the base ViewHolder.
     */
    static class LoaderViewHolder extends RecyclerView.ViewHolder {
        LoaderViewHolder(@NonNull View v) { super(v); }
    }
}
