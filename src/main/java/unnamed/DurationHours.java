/*
 * Time display value for a whole number of hours. Two instances are equal when their hours match,
 * and the hash is Integer.hashCode of that number. The text form carries the label
 * HoursOnly(hours= rather than the class name.
 */
package unnamed;

public final class DurationHours extends TimeDisplay
{
    public final int hours;

        public DurationHours(int hours) {
            this.hours = hours;
        }
    
        @Override
        public boolean equals(Object other) {
            if (this == other) {
               return true;
            } else if (!(other instanceof DurationHours)) {
               return false;
            } else {
               DurationHours that = (DurationHours)other;
               if (this.hours != that.hours) {
                  return false;
               } else {
                  return true;
               }
            }
         }
    
        @Override
        public int hashCode() {
            return Integer.hashCode(this.hours);
        }
    
        @Override
        public String toString() {
            return StringFormatter.format(this.hours, "HoursOnly(hours=", ")");
        }

}
