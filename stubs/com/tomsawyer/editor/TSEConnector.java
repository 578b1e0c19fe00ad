// Stand-in for the graph layout library's edge connector; only the members this code base calls.
package com.tomsawyer.editor;

/**
 * A connector sits on its node at a point given relative to the node's centre: a proportional
 * offset (fraction of the node's width / height, -0.5 .. 0.5 reaches the sides) plus a constant
 * one.
 */
public class TSEConnector
{
  private final double m_proportionalX;
  private final double m_proportionalY;
  private final double m_constantX;
  private final double m_constantY;

  public TSEConnector(double proportionalX, double proportionalY, double constantX, double constantY)
  {
    m_proportionalX = proportionalX;
    m_proportionalY = proportionalY;
    m_constantX = constantX;
    m_constantY = constantY;
  }

  public double getProportionalXOffset()
  {
    return m_proportionalX;
  }

  public double getProportionalYOffset()
  {
    return m_proportionalY;
  }

  public double getLocalConstantXOffset()
  {
    return m_constantX;
  }

  public double getLocalConstantYOffset()
  {
    return m_constantY;
  }
}
