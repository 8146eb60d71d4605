/*
 * Contract for turning a subtitle stream into timed text items.
 */
package com.belravex.Subtitle;

import java.io.InputStream;
import java.util.ArrayList;

interface DecoderInterface 
{
	ArrayList<TextItem> decodeText( InputStream xmlInput );
}
