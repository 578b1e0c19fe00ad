// Stand-in for the host IDE's colour choice with a custom-colour entry; only the members this code base calls.
package oracle.ide.controls;

import oracle.bali.ewt.chooser.color.ColorChoice;

/** The toolkit's colour choice as the options panels use it. */
public class CustomColorChoice extends ColorChoice
{
  public CustomColorChoice()
  {
  }
}
