/*
 * Shows a grid of emoticon images whose names come once from ResourceUtils.getFaceNames for the
 * given status string. The bGif flag chooses the layout, the image view id, and the folder or tag
 * prefix used for each name. Each cell loads its bitmap by passing the tag built by getImgSrc1 to
 * ResourceUtils.loadBitmap, while getImgSrc builds img markup that points under the base URL.
 */
package com.widget.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.drasato.recite.R;
import com.helper.ResourceUtils;

public class GridViewAdapter extends BaseAdapter {

	/**
	 * Unboxed in every method, so a null flag throws NullPointerException.
	 */
	private Boolean bGif;
	private String[] listName;
	private Context context;
	LayoutInflater inflater;

	public GridViewAdapter(Context _context, String atatus, Boolean bGif) {
		this.bGif = bGif;
		context = _context;
		inflater = LayoutInflater.from(_context);
		listName = ResourceUtils.getFaceNames(_context, atatus);
	}

	@Override
	public int getCount() {
		return listName.length;
	}

	public String getImgSrc(int i) {
		String sBuf = listName[i];
		String scParth = "";
		if (bGif) {
			// For animated faces the extension is swapped, for example "a.gif" becomes "a.swf"
			// under the dynamic face folder.
			sBuf = sBuf.replace(".gif", ".swf");
			scParth = ResourceUtils.getBaseUrl()+"student/assets/swf/dynamicface/";
		} else {
			scParth = ResourceUtils.getBaseUrl()+"student/assets/images/chat/";
		}
		return "<img source=\"" + scParth + sBuf + "\"/>";
	}

	public String getImgSrc1(int i) {
		String rStr = "";
		if (bGif) {
			// For example "x.gif" gives "<KOOPICTAG>gif/x.gif</KOOPICTAG>", and static faces use
			// the "face/" prefix instead.
			rStr = "<KOOPICTAG>gif/" + listName[i] + "</KOOPICTAG>";
		} else {
			rStr = "<KOOPICTAG>face/" + listName[i] + "</KOOPICTAG>";
		}
		return rStr;
	}

	@Override
	public Object getItem(int i) {
		return listName[i];
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A new cell is inflated on every call, and the bitmap is reloaded each time.
		View tempView = null;
		ImageView imageView = null;
		if (bGif) {
			tempView = inflater.inflate(R.layout.gifitem_, parent, false);
			imageView = (ImageView) tempView.findViewById(R.id.gifImage);
		} else {
			tempView = inflater.inflate(R.layout.faceitem_, parent, false);
			imageView = (ImageView) tempView.findViewById(R.id.ItemImage);
		}
		Bitmap btemp = ResourceUtils.loadBitmap(context, getImgSrc1(position));
		imageView.setImageBitmap(btemp);
		return tempView;
	}

}
