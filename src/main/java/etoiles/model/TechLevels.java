/*
 * TechLevels maps technology names to integer levels. It treats a level of zero or less as having
 * none of that technology, both when summing and when printing.
 */
package etoiles.model;

import java.util.Map;

public class TechLevels {

    private Map<String, Integer> levels_;

    public TechLevels(Map<String, Integer> levels) {
        levels_ = levels;
    }

    /**
     * The tech must be a key in the map; if it is missing, unboxing the null value throws
     * NullPointerException.
     */
    public int level(String tech) {
        return levels_.get(tech);
    }
    
    public int levelsSum() {
        int result = 0;
        for (int level : levels_.values()) {
            // Non-positive levels add nothing, so {A=3, B=0, C=-1} sums to 3.
            result += (level <= 0 ? 0 : level);
        }
        return result;
    }

    @Override
    public String toString() {
        boolean first = true;
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        for (Map.Entry<String, Integer> entry : levels_.entrySet()) {
            int level = entry.getValue();
            if (level <= 0) continue;
            sb.append((first ? "" : ",") + entry.getKey() + "=" + level);
            first = false;
        }
        // If every level is zero or less, first stays true and the text is "[none]".
        sb.append(first ? "none]" : "]");
        return sb.toString();
    }


}
