package oracle.bm.typemodel.util;

/**
 * One range of a multiplicity: a lower bound and an upper bound given as text, which is a number
 * or MultiplicityHelper.s_UNBOUND.
 */
public class MultiplicityRange
{
    public int lowValue;
    public String highValue;

    public MultiplicityRange(int low, String high)
    {
        lowValue = low;
        highValue = high;
    }

    public String toString()
    {
        return MultiplicityHelper.getRangeText(this);
    }
}
