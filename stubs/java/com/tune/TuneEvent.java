// Stand-in for the Tune SDK's event (it can't be had here): its name and the fields set on it.
package com.tune;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class TuneEvent {

	private final String name;
	private final Map<String, Object> fields = new LinkedHashMap<String, Object>();

	public TuneEvent(String name) {
		this.name = name;
	}

	private TuneEvent with(String field, Object value) {
		fields.put(field, value);
		return this;
	}

	public TuneEvent withLevel(int level) {
		return with("level", level);
	}

	public TuneEvent withDate1(Date date) {
		return with("date1", date);
	}

	public TuneEvent withAdvertiserRefId(String id) {
		return with("advertiserRefId", id);
	}

	public TuneEvent withContentId(String id) {
		return with("contentId", id);
	}

	public TuneEvent withContentType(String type) {
		return with("contentType", type);
	}

	public TuneEvent withRevenue(double revenue) {
		return with("revenue", revenue);
	}

	public TuneEvent withCurrencyCode(String code) {
		return with("currencyCode", code);
	}

	@Override
	public String toString() {
		return name + " " + fields;
	}
}
