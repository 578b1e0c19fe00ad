package oracle.bm.migration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import oracle.bm.migration.util.MigratorHelperToVersionComparator;

/**
 * Migrates one component's persisted data from an old version to a newer one by running its
 * registered helpers, each taking the data one step, in version order.
 */
public class Migrator {
    private final List m_helpers = new ArrayList();

    protected void registerHelper(MigratorHelper helper) {
        m_helpers.add(helper);
    }

    /**
     * Runs the helpers from the version <code>from</code> up to <code>to</code>: each step takes
     * the helper starting at the version reached so far that goes furthest without passing
     * <code>to</code>.
     * @return false, having run nothing, when no chain of helpers leads from one to the other.
     */
    public boolean migrate(MigratorContext context, Version from, Version to) throws Exception {
        List chain = findChain(from, to);
        if (chain == null)
            return false;
        for (Iterator it = chain.iterator(); it.hasNext(); )
            ((MigratorHelper) it.next()).migrate(context);
        return true;
    }

    private List findChain(Version from, Version to) {
        List sorted = new ArrayList(m_helpers);
        Collections.sort(sorted, new MigratorHelperToVersionComparator.Reverse());
        List chain = new ArrayList();
        Version at = from;
        while (at.compareTo(to) < 0) {
            MigratorHelper next = null;
            for (Iterator it = sorted.iterator(); it.hasNext() && next == null; ) {
                MigratorHelper h = (MigratorHelper) it.next();
                if (h.getVersionFrom().equals(at) && h.getVersionTo().compareTo(to) <= 0
                    && h.getVersionTo().compareTo(at) > 0)
                    next = h;
            }
            if (next == null)
                return null;
            chain.add(next);
            at = next.getVersionTo();
        }
        return at.equals(to) ? chain : null;
    }
}
