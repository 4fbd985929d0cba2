/*
 * Fills a list view with device items, where each row shows the item's name and its image
 * resource.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.utils.DeviceItem;

import com.app.supermulti.R;

import java.util.List;

public class DeviceListAdapter extends ArrayAdapter<DeviceItem>
{
  Context context;

  /**
   * Stored as the row view's tag so that reused rows skip the view lookups.
   */
  private class DeviceViewHolder {
    ImageView icon;
    TextView name;
  }

  public DeviceListAdapter(Context context, int textViewResourceId,
                           List<DeviceItem> items) {
    super(context, textViewResourceId, items);
    this.context = context;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    DeviceViewHolder holder = null;
    DeviceItem item = getItem(position);

    LayoutInflater mInflater = (LayoutInflater) context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    // A new row is inflated with a null parent and tagged with a new holder; a recycled row gets
    // its holder back from the tag, and both then receive the item's name and image.
    if (convertView == null) {
      convertView = mInflater.inflate(R.layout.device_list, null);
      holder = new DeviceViewHolder();

      holder.name = convertView.findViewById(R.id.device_name);
      holder.icon = convertView.findViewById(R.id.device_img);
      convertView.setTag(holder);
    } else
      holder = (DeviceViewHolder) convertView.getTag();

    holder.name.setText(item.getName());
    holder.icon.setImageResource(item.getImage());

    return convertView;
  }
}
