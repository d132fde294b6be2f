/*
 * Collects element text between start and end events and, at each element's end, stores it in the
 * matching field of the open TrackInfo. The item's end adds that track to the caller's list.
 * Elements outside an item and unknown tags are ignored.
 */
package com.telredex.app.pts.ring;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;

/**
 * SAX handler for the bell-store lists: one TrackInfo per &lt;item&gt;, filled from its child
 * elements.
 */
class TrackListHandler extends DefaultHandler {
	private final ArrayList list;
	private TrackInfo current;
	private StringBuilder text = new StringBuilder();

	TrackListHandler(ArrayList list) {
		this.list = list;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		// Cleared at every start and end, so text holds only the current element's own characters,
		// not its parent's.
		text.setLength(0);
		if ("item".equals(qName)) {
			current = new TrackInfo();
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		// A SAX parser may split one text node over several calls, so the pieces are appended.
		text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		if (current == null) {
			return;
		}
		String value = text.toString().trim();
		// Blank values become null: an albumart element holding only spaces leaves albumArtUrl
		// null, and the adapter shows its placeholder.
		if (value.length() == 0) {
			value = null;
		}
		if ("item".equals(qName)) {
			list.add(current);
			current = null;
		} else if ("lid".equals(qName)) {
			current.id = value;
		} else if ("contentid".equals(qName)) {
			current.contentId = value;
		} else if ("title".equals(qName)) {
			current.title = value;
		} else if ("album".equals(qName)) {
			current.album = value;
		} else if ("singer".equals(qName)) {
			current.singer = value;
		} else if ("price".equals(qName)) {
			current.price = value;
		} else if ("altprice".equals(qName)) {
			current.altPrice = value;
		} else if ("albumart".equals(qName)) {
			current.albumArtUrl = value;
		} else if ("later".equals(qName)) {
			current.laterUrl = value;
		} else if ("earlier".equals(qName)) {
			current.earlierUrl = value;
		} else if ("refrain".equals(qName)) {
			current.refrainUrl = value;
		} else if ("key".equals(qName)) {
			current.downloadKey = value;
		}
		text.setLength(0);
	}
}
