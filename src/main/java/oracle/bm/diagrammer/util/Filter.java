package oracle.bm.diagrammer.util;

import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.DiagramElement;

/**
 * <code>Filter</code> is an interface used for filtering collections of
 * <code>DiagramElements</code>.
 *
 * In some cases, we want to get a subset of some collection of shapes,
 * based on some property.  For example, we might want to get all
 * diagram nodes or all top level shapes.  A <code>Filter</code> does
 * just that.
 *
 * The basic <code>Filter</code> allows us to avoid creating
 * new subset collections.
 * 
 * <code>Filters</code> may be
 * arranged in sequences that can be logically ANDed, ORed or NOTted.
 *
 */
public
interface Filter {
    /**
     * Tests whether or not the specified <code>DiagramElement</code> conforms to
     * the filter and should therefore be accepted by it.
     * 
     * @param de the <code>DiagramElement</code> to test.
     *
     * @returns true if the <code>DiagramElement</code> should be accepted and 
     * false otherwise.
     */
    boolean accept(DiagramElement de);

    /** A <code>Filter</code> that always returns true. */
    Filter PROMISCUOUS =
        new Filter() {
            // Ignores its argument, so it accepts even null; every other constant here calls a
            // method on de and throws NullPointerException for null.
            public boolean accept(DiagramElement de) {
                return true;
            }
            // Each toString returns the test as an expression, so combined filters print as one
            // readable condition, e.g. "( de.isDiagramNode() AND NOT ( true ) )".
            public String toString() {
                return "true";
            }
        };

    /** A <code>Filter</code> that returns true if the <code>DiagramElement</code> is a diagram shape. */
    Filter SHAPE =  
        new Filter() {
            public boolean accept(DiagramElement de) {
                return de.isDiagramShape();
            }
            public String toString() {
                return "de.isDiagramShape()";
            }
        };

    /** A <code>Filter</code> that returns true if the <code>DiagramElement</code> is a diagram node. */
    Filter NODE =  
        new Filter() {
            public boolean accept(DiagramElement de) {
                return de.isDiagramNode();
            }
            public String toString() {
                return "de.isDiagramNode()";
            }
        };

    /** A <code>Filter</code> that returns true if the <code>DiagramElement</code> is a diagram edge. */
    Filter EDGE =  
        new Filter() {
            public boolean accept(DiagramElement de) {
                return de.isDiagramEdge();
            }
            public String toString() {
                return "de.isDiagramEdge()";
            }
        };

    /** A <code>Filter</code> that returns true if the <code>DiagramElement</code> is top-level. */
    Filter TOPLEVEL =  
        new Filter() {
            public boolean accept(DiagramElement de) {
                return de.isTopLevelShape();
            }
            public String toString() {
                return "de.isTopLevel()";
            }
        };

    /** A <code>Filter</code> that returns true if the <code>DiagramElement</code> is a data slot. */
    Filter DATASLOT =
        new Filter() {
            public boolean accept(DiagramElement de) {
                return de.isDataSlot();
            }
            public String toString() {
                return "de.isDataSlot()";
            }
        };

    /** A <code>Filter</code> that returns true if the <code>DiagramElement</code> holds data slots. */
    Filter DATASLOTHOLDER =
        new Filter() {
            public boolean accept(DiagramElement de) {
                return de.isDataSlotHolder();
            }
            public String toString() {
                return "de.isDataSlotHolder()";
            }
        };

    /** 
     * A <code>Layout</code> filter is a simple implementation of a
     * <code>Filter</code>.  
     *
     * A <code>Layout</code> filter is as simple as it could be.  It just
     * invokes the <code>isLayoutable</code> method of the
     * <code>DiagramElement</code> passed into its <code>accept</code> method.
     *
     */
    class Layout implements Filter {
        /** 
         * Constructor.
         *
         * @param command a <code>Layout</code> command to use with the
         *  filter.
         */
        public Layout(int command) {
            // Stored as given; what each command number means is left to isLayoutable.
            m_command = command;
        }

        /**
         * Determines if the <code>DiagramElement</code> passed by the
         * caller is layoutable using the command specified in the
         * constructor.
         */
        public boolean accept(DiagramElement de) {
            return de.isLayoutable(m_command);
        }

        /**
         * The command to use for the test.
         */
        int m_command;
        
        public String toString() {
            // Prints the raw command number, e.g. "de.isLayoutable(3)".
            return "de.isLayoutable(" + m_command + ")";
        }
    }

    /**
     * A <code>ClassFilter</code> is a concrete implementation of a
     * <code>Filter</code> that discriminates based on class type.
     *
     */
    class ClassFilter implements Filter {
        /**
         * Constructor of a <code>ClassFilter</code>.
         *
         * @param discrim the <code>Class</code> to use when testing for
         *  class discrimination.
         */
        public ClassFilter(Class discrim) {
            // Not checked for null; a null class fails later in accept and toString.
            m_discrim = discrim;
        }

        /** 
         * Indicates whether the tested <code>DiagramElement</code>
         * matches the discriminating class.
         *
         * @param de the <code>DiagramElement</code> to test.
         * @return true is the tested <code>DiagramElement</code> is a
         *  class or subclass that matches the discriminating class,
         *  and false otherwise.
         */
        public boolean accept(DiagramElement de) {
            // The test runs from m_discrim toward the element's class, so subclasses and
            // implementors match too. A ClassFilter on DiagramElement.class accepts every non-null
            // element.
            return m_discrim.isAssignableFrom(de.getClass());
        }
        
        private String getShortName() {
            // Trims the package for display. "oracle.bm.diagrammer.shape.TopLevelShape" becomes
            // "TopLevelShape"; a name without a dot is kept whole.
            String name = m_discrim.getName();
            int i = name.lastIndexOf('.');
            if (i != -1) name = name.substring(i+1, name.length());
            return name;
        }

        /**
         * Converts this <code>ClassFilter</code> to its String representation.
         * 
         * @return a <code>String</code> representation of this <code>ClassFilter</code>.
         */
        public String toString() {
            return getShortName() + ".isAssignableFrom(de.getClass())";
        }
        
        private Class m_discrim;
    }

    /**
     * A <code>TypeFilter</code> is a concrete implementation of a
     * <code>Filter</code> that discriminates based on type.
     *
     */
    class TypeFilter implements Filter {
        /**
         * Constructor of a <code>TypeFilter</code>.
         * @param discrim the type to compare against.
         */
        public TypeFilter(Object discrim) {
            m_discrim = discrim;
        }

        /** 
         * Indicates whether the tested <code>DiagramElement</code>
         * type matches the discriminating type.
         *
         * @param de the <code>DiagramElement</code> to test.
         * @return true is the tested <code>DiagramElement</code> matches
         *  the discriminating type and false otherwise.
         */
        public boolean accept(DiagramElement de) {
            // Elements without a primary element are rejected instead of throwing. The type's own
            // equals decides the match, so a null type from the reference throws.
            ElementReference primaryRef = de.getPrimaryElement();
            return (primaryRef != null  &&  primaryRef.getType().equals(m_discrim)); 
        }

        /**
         * Converts this <code>TypeFilter</code> to its String representation.
         * 
         * @return a <code>String</code> representation of this <code>TypeFilter</code>.
         */
        public String toString() {
            // A null discriminator prints as "null" through string concatenation.
            return "de.getType.equals(" + m_discrim + ")";
        }
        
        private Object m_discrim;
    }
    
    /**
     * A <code>AndFilter</code> is a concrete implementation of a
     * <code>Filter</code> that combines two member filters with a logical AND.
     *
     * This is implemented such that both of the member
     * filters must <i>accept</i> the <code>DiagramElement</code>, or it
     * will not be accepted.
     * 
     */
    class AndFilter implements Filter {
        /**
         * Constructor for an <code>AndFilter</code>.
         * 
         * @param f1 the first <code>Filter</code> in the logical AND operation.
         * @param f2 the second <code>Filter</code> in the logical AND operation.
         */
        public AndFilter(Filter f1, Filter f2) {
            // Neither member is checked for null here; a null member only fails when accept is
            // called.
            m_1 = f1;
            m_2 = f2;
        }
        
        /**
         * Accepts only when both member filters accept the object.
         */
        public boolean accept(DiagramElement de) {
            // Short-circuits, so m_2 is never consulted once m_1 rejects. Put the cheaper or more
            // selective filter first, and don't rely on m_2 running.
            return m_1.accept(de) && m_2.accept(de);
        }
        
        /**
         * Converts the <code>AndFilter</code> to its String representation.
         * 
         * @return a <code>String</code> representation of this <code>AndFilter</code>.
         */
        public String toString() {
            // Nested filters nest their parentheses, so the printed form mirrors the tree of
            // filters.
            return "( " + m_1 + " AND " + m_2 + " )";
        }
        
        private Filter m_1, m_2;
    }
    
    /**
     * A <code>OrFilter</code> is a concrete implementation of a
     * <code>Filter</code> that combines two member filters with a logical OR.
     *
     * This is implemented such that either
     * of the member filters must <i>accept</i> the <code>DiagramElement</code>
     * for it to be accepted.
     *
     */
    class OrFilter implements Filter {
        /**
         * Constructor of an <code>OrFilter</code>.
         * 
         * @param f1 the first <code>Filter</code> in the logical OR operation.
         * @param f2 the second <code>Filter</code> in the logical OR operation.
         */
        public OrFilter(Filter f1, Filter f2) {
            m_1 = f1;
            m_2 = f2;
        }
        
        /**
         * Accepts as long as either member filter accepts the <code>DiagramElement</code>.
         */
        public boolean accept(DiagramElement de) {
            // Short-circuits, so m_2 is never consulted once m_1 accepts.
            return m_1.accept(de) || m_2.accept(de);
        }
        
        /**
         * Converts the <code>OrFilter</code> to its String representation.
         * 
         * @return a <code>String</code> representation of this <code>OrFilter</code>.
         */
        public String toString() {
            return "( " + m_1 + " OR " + m_2 + " )";
        }
        
        private Filter m_1, m_2;
    }
    
    /**
     * A <code>NotFilter</code> is a concrete implementation of a
     * <code>Filter</code> that performs a logical NOT operation on its member filter.
     *
     * This is implemented such that if the member
     * filter <i>accepts</i> the <code>DiagramElement</code>
     * then it won't accept it.
     * 
     */
    class NotFilter implements Filter {
        /**
         * Constructor of an <code>NotFilter</code>.
         * 
         * @param f the <code>Filter</code> to negate.
         */
        public NotFilter(Filter f) {
            m_1 = f;
        }
        
        /**
         * Accepts only when the member filter rejects it.
         */
        public boolean accept(DiagramElement de) {
            // Wrapping PROMISCUOUS this way gives a filter that rejects everything.
            return ! m_1.accept(de);
        }
        
        /**
         * Converts the <code>NotFilter</code> to its String representation.
         * 
         * @return a <code>String</code> representation of this <code>NotFilter</code>.
         */
        public String toString() {
            return "NOT ( " + m_1 + " )";
        }

        private Filter m_1;
    }
}
