/*
 * Each show parses the region tree from the raw JSON file with Gson and lists the top-level names.
 * A tap replaces the list with the tapped region's children, so the same ListView steps down
 * through three levels. The Builder's chosen list collects one region per tap. The third tap
 * closes the picker and reports the first two regions together with the tapped one. Cancelling
 * with back or an outside tap reports onCancel instead.
 */
package tech.galrera.yikao.common.dialog;

import android.app.Activity;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrivex.baselibrary.base.BaseDialog;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tech.galrera.yikao.R;

/**
 * 地区选择: the provinces of res/raw/address.json, then the chosen one's cities, then the city's
 * districts; the district closes the picker with the three choices.
 */
public class AddressPicker {

    public interface AddressSelectListener {
        void onAddressSelected(BaseDialog dialog, String provinceId, String provinceName,
                               String cityId, String cityName, String districtId, String districtName);

        void onCancel(BaseDialog dialog);
    }

    /**
     * Gson fills these fields from JSON keys of the same names. The same class serves all three
     * levels.
     */
    private static class Region {
        String id;
        String name;
        List<Region> children;
    }

    public static class Builder {
        private final Activity activity;
        private CharSequence title;
        private AddressSelectListener listener;
        /**
         * The regions tapped so far, in tap order: province, then city, then district.
         */
        private final List<Region> chosen = new ArrayList<>();

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setListener(AddressSelectListener listener) {
            this.listener = listener;
            return this;
        }

        public BaseDialog show() {
            final BaseDialog dialog = new BaseDialog(activity);
            dialog.setContentView(R.layout.dialog_address_picker);
            ((TextView) dialog.findViewById(R.id.tv_title)).setText(title);
            final ListView list = dialog.findViewById(R.id.lv_address);
            // Copied into an ArrayList because Arrays.asList is fixed-size, and the clear and
            // addAll calls below would throw on it.
            final List<Region> shown = new ArrayList<>(provinces());
            showRegions(list, shown);
            list.setOnItemClickListener((parent, view, position, id) -> {
                Region region = shown.get(position);
                chosen.add(region);
                // The list sizes decide the level. Tap a province and the size is 1, so its cities
                // are shown. Tap a city and the size is 2, so its districts are shown. Tap a
                // district and the size is 3, so the picker reports.
                if (chosen.size() < 3) {
                    shown.clear();
                    shown.addAll(region.children);
                    // A new adapter is built for each level. List positions therefore always line
                    // up with the entries of shown.
                    showRegions(list, shown);
                    return;
                }
                // The dialog closes before the listener runs. The listener is called without a
                // null check, so setListener must come before show.
                dialog.dismiss();
                listener.onAddressSelected(dialog, chosen.get(0).id, chosen.get(0).name,
                        chosen.get(1).id, chosen.get(1).name, region.id, region.name);
            });
            // Only back or an outside tap triggers this. The dismiss above is not a cancel, so it
            // does not.
            dialog.setOnCancelListener(d -> listener.onCancel(dialog));
            dialog.show();
            return dialog;
        }

        private void showRegions(ListView list, List<Region> regions) {
            List<String> names = new ArrayList<>();
            for (Region region : regions) {
                names.add(region.name);
            }
            // simple_list_item_1 shows one line of text per name.
            list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names));
        }

        /**
         * Reads and parses the whole file on every call. The reader is closed either way, and an
         * IOException is rethrown as an IllegalStateException.
         */
        private List<Region> provinces() {
            try (InputStreamReader reader = new InputStreamReader(
                    activity.getResources().openRawResource(R.raw.address), StandardCharsets.UTF_8)) {
                // The top level of the JSON must be an array of regions.
                return Arrays.asList(new Gson().fromJson(reader, Region[].class));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
