package oracle.bm.uml.logic;

import oracle.bm.data.CID;
import oracle.bm.meta.MetaElement;

/**
 * Class that checks if a CID is an instance of a given data type
 */
public class TypeEqualityChecker
{
        private MetaElement m_type;

        public TypeEqualityChecker(MetaElement me) {
            // A null type is rejected up front, so equals never tests against a null type.
            if(me == null)
                throw new IllegalArgumentException("Missing type");

            m_type = me;
        }

        /**
         * True only for a CID whose meta type isTypeOf the stored type; any other object,
         * including null, gives false.
         */
        public boolean equals(Object obj)
        {
            return obj instanceof CID && ((CID) obj).getMetaType().isTypeOf(m_type);
        }


}
