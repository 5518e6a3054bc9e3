package me.jalraria.alphagift.time;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Tempo relativo entre duas datas, em português.
 *
 */
public final class TimeAgo {

    /**
     * Unit names and their lengths in milliseconds, largest first; AlphaGift fills it when enabled.
     */
    private static final Map<String, Long> names = new LinkedHashMap<String, Long>();

    public static Map<String, Long> getNames() {
        return names;
    }

    public static String toRelative(Date start, Date end) {
        return toRelative(start, end, names.size());
    }

    /**
     * @param level how many units, at most, the text names
     * @return "há 1 dia, 2 horas", or "agora" under the smallest unit
     */
    public static String toRelative(Date start, Date end, int level) {
        long duration = Math.abs(end.getTime() - start.getTime());
        final StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Long> unit : names.entrySet()) {
            final long amount = duration / unit.getValue();
            if (amount > 0 && level > 0) {
                duration -= amount * unit.getValue();
                level--;
                sb.append(sb.length() == 0 ? "há " : ", ").append(amount).append(' ')
                        .append(amount == 1 ? unit.getKey() : plural(unit.getKey()));
            }
        }
        return sb.length() == 0 ? "agora" : sb.toString();
    }

    // mês -> meses, hora -> horas
    private static String plural(String name) {
        return name.endsWith("s") ? name.replace('ê', 'e') + "es" : name + "s";
    }
}
