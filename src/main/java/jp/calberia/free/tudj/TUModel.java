package jp.calberia.free.tudj;

import java.io.IOException;
import java.util.Scanner;

import jp.calberia.free.tuar.ActivityEx;

// Model asset: one line "rgb width depth height" (rgb in hex), a solid box.
public class TUModel extends TU3DBuf {
	public TUModel(String url) throws IOException
	{
		Scanner sc = new Scanner(ActivityEx.s_act.getAssets().open(url.substring("resource:///".length())));
		m_group = new Group(Integer.parseInt(sc.next(), 16), sc.nextFloat(), sc.nextFloat(), sc.nextFloat());
		sc.close();
	}
	public TU3DBuf getTU3DBuf()
	{
		return this;
	}
}
