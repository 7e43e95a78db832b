/*
 * Prints, one labelled line each, what several library helpers return for fixed inputs, from
 * durations to XML; every call stands alone and shares no state.
 */
import com.zenrano.xcommon.CXmlDocumentFactory;
import com.zenrano.xcommon.utils.CCalendarUtils;
import com.zenrano.xcommon.utils.CConversionUtils;
import com.zenrano.xcommon.utils.CTextUtils;
import com.zenrano.xcommon.utils.CUtils;

/**
 * Short example of the library: run with "mvn -q compile exec:exec" from the project root.
 */
public class CExample {

	public static void main(String[] args) throws Exception {
		long millis = 1577873045123L;
		// The ISO pattern has no millisecond field, so the trailing 123 ms are dropped from the
		// printed text.
		System.out.println("ISO-8601:        " + CCalendarUtils.millisTimeUTCToIso8601String(millis));
		System.out.println("400 days:        " + CCalendarUtils.millisTimeToDurationString(400L * 86400000L));
		// Parsing "1y 35d" gives 31536000000 + 3024000000 = 34560000000 ms, the same 400 days
		// printed as "1y 35d " above.
		System.out.println("back to millis:  " + CCalendarUtils.durationStringToMillisTime("1y 35d"));
		// Day 2 is Monday in Calendar's DAY_OF_WEEK numbering, and "9:00" is split on ":" into
		// hour 9 and minute 0.
		System.out.println("next Monday 9h:  " + CCalendarUtils.calendarToString(CCalendarUtils.computeNextOccurence("2", "9:00")));
		System.out.println("result code 1:   " + CUtils.resultToString((short) 1));
		System.out.println("ids:             " + CConversionUtils.delimitedStringToIntegerVector("3;1;2", ";"));
		System.out.println("escaped:         " + CTextUtils.escapeJsonValue("say \"hi\"\n"));
		System.out.println("pseudo-HTML:     " + CConversionUtils.pseudoHtmlToHtml("[b]bold[/b] and [firebrick]red[/firebrick]", false));
		System.out.println("XML to JSON:     " + CConversionUtils.xmlToJson("<item id=\"007\"><name>probe</name></item>", false, true));
		System.out.println("XPath name:      " + CXmlDocumentFactory.getNodeStringValueFromXPath(
				CXmlDocumentFactory.createXMLDoc("<item id=\"007\"><name>probe</name></item>"), "/item/name"));
	}
}
