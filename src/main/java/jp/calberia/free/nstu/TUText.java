/*
 * Parses text windows from an asset, places them on TextScreen's cell grid and draws them. create
 * fills each window and calls wm_size, which scales cells by TUWnd's current pixel size, so
 * TextScreen.init must set the grid first; put draws TUWnd's part, then the text onto TextScreen's
 * bitmap.
 */
package jp.calberia.free.nstu;

import android.graphics.Paint;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import jp.calberia.free.tuar.ActivityEx;
import jp.calberia.free.tuar.TextScreen;

// Text window read from a TSV asset row: x, y, width, height (in TextScreen cells), background
// rgb (hex, -1 for none), text rgb (hex), text.
public class TUText extends TUWnd {
	float m_fX;
	float m_fY;
	float m_fW;
	float m_fH;
	int   m_iRGB;
	public String m_str;
	TUBtnListener m_tbl;

	////////////////////////////////////////////////////////////////////////////////
	public static TUText[] create(String name) throws IOException
	{
		BufferedReader br = new BufferedReader(new InputStreamReader(ActivityEx.s_act.getAssets().open(name), "UTF-8"));
		ArrayList<TUText> al = new ArrayList<TUText>();
		for (String s; (s = br.readLine()) != null; ) {
			// split drops trailing empty fields, so a row with empty text leaves c[6] missing and
			// throws.
			String[] c = s.split("\t");
			TUText t = new TUText();
			t.m_fX = Float.parseFloat(c[0]);
			t.m_fY = Float.parseFloat(c[1]);
			t.m_fW = Float.parseFloat(c[2]);
			t.m_fH = Float.parseFloat(c[3]);
			t.setBG(Integer.parseInt(c[4], 16));
			t.m_iRGB = Integer.parseInt(c[5], 16);
			t.m_str  = c[6];
			t.wm_size();
			al.add(t);
		}
		br.close();
		return al.toArray(new TUText[al.size()]);
	}
	@Override public void wm_size()
	{
		// With 60 columns on a 320 px width a cell is 5.33 px, so x 20 starts at 106.7 px.
		float cw = (float)s_iWidth / TextScreen.s_iCols, ch = (float)s_iHeight / TextScreen.s_iRows;
		m_left   = m_fX * cw;
		m_top    = m_fY * ch;
		m_right  = (m_fX + m_fW) * cw;
		m_bottom = (m_fY + m_fH) * ch;
	}
	@Override public void put()
	{
		super.put();
		float h = m_bottom - m_top;
		// A 20 px window gets 16 px text with its baseline 4 px above the bottom.
		TextScreen.drawText(m_str, m_left, m_bottom - h / 5, h * 4 / 5, m_iRGB, Paint.Align.LEFT);
	}
	public void setIntToStringZ(int value, int digits)
	{
		m_str = String.format("%0" + digits + "d", value);
	}
	public void setListener(TUBtnListener tbl)
	{
		m_tbl    = tbl;
		m_bFocus = true;
	}
	@Override public boolean keySelect()
	{
		return m_tbl != null && m_tbl.selectExpired(this);
	}
}
