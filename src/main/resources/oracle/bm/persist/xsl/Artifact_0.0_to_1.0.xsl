<?xml version="1.0" encoding="UTF-8"?>
<!--
  Migrates an artifact file that states no Artifact version (read as version 0.0) to version 1.0:
  the content is kept as it is and gains the version processing instruction.
-->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="xml" encoding="UTF-8"/>
  <xsl:template match="/">
    <xsl:processing-instruction name="Oracle-JDeveloper">Artifact = '1.0'</xsl:processing-instruction>
    <xsl:apply-templates select="node()"/>
  </xsl:template>
  <xsl:template match="processing-instruction('Oracle-JDeveloper')[starts-with(normalize-space(.), 'Artifact ')]"/>
  <xsl:template match="@*|node()">
    <xsl:copy><xsl:apply-templates select="@*|node()"/></xsl:copy>
  </xsl:template>
</xsl:stylesheet>
