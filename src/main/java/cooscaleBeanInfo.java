/*
 * Describes the cooscale bean to JavaBeans tools: it lists a fixed set of bound properties,
 * supplies 16- and 32-pixel icons, and points the introspector at the superclass's own BeanInfo.
 * Builder tools reach these methods through the Introspector. The property descriptors are
 * resolved against cooscale's accessors each time getPropertyDescriptors runs. A failed lookup
 * surfaces as an unchecked Error rather than a checked exception.
 */
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class cooscaleBeanInfo extends SimpleBeanInfo 
{
	/**
	 * Class that every descriptor here is resolved against; its superclass also supplies the
	 * additional BeanInfo.
	 */
	private static final Class beanClass = cooscale.class;

	public cooscaleBeanInfo() 
	{
	}

	/**
	 * Hands the introspector the full BeanInfo of cooscale's superclass, as additional information
	 * to merge with the descriptors defined here. Any IntrospectionException is rethrown as an
	 * Error that carries only its message text, so the checked exception never reaches callers.
	 */
	public BeanInfo[] getAdditionalBeanInfo() 
	{
		try 
		{
		// explicit super class is part of customization
			return new BeanInfo[] { Introspector.getBeanInfo( beanClass.getSuperclass() ) };
		}
		catch( IntrospectionException e ) { throw new Error( e.toString() ); }
	}

	/**
	 * Maps both the colour and the monochrome request of a size to one GIF. loadImage, inherited
	 * from SimpleBeanInfo, resolves the name as a resource next to this class. Any other icon kind
	 * yields null, meaning no icon.
	 */
	public java.awt.Image getIcon( int iconKind ) 
	{
		if( iconKind == BeanInfo.ICON_COLOR_16x16 || iconKind == BeanInfo.ICON_MONO_16x16 ) 
		{
			return loadImage("cooscale16.gif");
		}
		if( iconKind == BeanInfo.ICON_COLOR_32x32 || iconKind == BeanInfo.ICON_MONO_32x32 ) 
		{
			return loadImage("cooscale32.gif");
		}
		return null;

	}
			/* Properties Definition */
			public PropertyDescriptor[] getPropertyDescriptors() 
			{
				// Each constructor call looks for an isX or getX accessor and a setX accessor on
				// cooscale for the named property. Renaming or removing one accessor makes the
				// whole method fail with an IntrospectionException, which becomes an Error below.
				try 
				{
					PropertyDescriptor textColor = new PropertyDescriptor("textColor", beanClass);	
					PropertyDescriptor barForeground = new PropertyDescriptor("barForeground", beanClass);	
					PropertyDescriptor barBackground = new PropertyDescriptor("barBackground", beanClass);	

					PropertyDescriptor tipsForeground = new PropertyDescriptor("tipsForeground", beanClass);	
					PropertyDescriptor tipsBackground = new PropertyDescriptor("tipsBackground", beanClass);	
					PropertyDescriptor displayText = new PropertyDescriptor("displayText", beanClass);	
					PropertyDescriptor percent = new PropertyDescriptor("percent", beanClass);	
					PropertyDescriptor bevel = new PropertyDescriptor("bevel", beanClass);	

					PropertyDescriptor outerTLShadowColor = new PropertyDescriptor("outerTLShadowColor", beanClass);	
					PropertyDescriptor outerBRShadowColor = new PropertyDescriptor("outerBRShadowColor", beanClass);	
					PropertyDescriptor innerTLShadowColor = new PropertyDescriptor("innerTLShadowColor", beanClass);	
					PropertyDescriptor innerBRShadowColor = new PropertyDescriptor("innerBRShadowColor", beanClass);	

					PropertyDescriptor tipsX = new PropertyDescriptor("tipsX", beanClass);	
					PropertyDescriptor tipsY = new PropertyDescriptor("tipsY", beanClass);	
					PropertyDescriptor tipsWidth = new PropertyDescriptor("tipsWidth", beanClass);	
					PropertyDescriptor tipsHeight = new PropertyDescriptor("tipsHeight", beanClass);	
					PropertyDescriptor tipsText = new PropertyDescriptor("tipsText", beanClass);	

					PropertyDescriptor soundURL = new PropertyDescriptor("soundURL", beanClass);	

					PropertyDescriptor firstImageFileURL = new PropertyDescriptor("firstImageFileURL", beanClass);	
					PropertyDescriptor numImage = new PropertyDescriptor("numImage", beanClass);	

					PropertyDescriptor soundMode = new PropertyDescriptor("soundMode", beanClass);	
					PropertyDescriptor soundPlayStyle = new PropertyDescriptor("soundPlayStyle", beanClass);	
					PropertyDescriptor animationSpeed = new PropertyDescriptor("animationSpeed", beanClass);	
					PropertyDescriptor selfTest = new PropertyDescriptor("selfTest", beanClass);	

					// Marking each property bound tells tools to expect a PropertyChangeEvent when
					// it changes. The display names are kept identical to the property names.
					textColor.setBound( true );
					textColor.setDisplayName( "textColor" );	
					barForeground.setBound( true );
					barForeground.setDisplayName( "barForeground" );	
					barBackground.setBound( true );
					barBackground.setDisplayName( "barBackground" );	

					tipsForeground.setBound( true );
					tipsForeground.setDisplayName( "tipsForeground" );	
					tipsBackground.setBound( true );
					tipsBackground.setDisplayName( "tipsBackground" );	
					displayText.setBound( true );
					displayText.setDisplayName( "displayText" );	
					percent.setBound( true );
					percent.setDisplayName( "percent" );	
					bevel.setBound( true );
					bevel.setDisplayName( "bevel" );	
					outerTLShadowColor.setBound( true );
					outerTLShadowColor.setDisplayName( "outerTLShadowColor" );	
					outerBRShadowColor.setBound( true );
					outerBRShadowColor.setDisplayName( "outerBRShadowColor" );	
					innerTLShadowColor.setBound( true );
					innerTLShadowColor.setDisplayName( "innerTLShadowColor" );	
					innerBRShadowColor.setBound( true );
					innerBRShadowColor.setDisplayName( "innerBRShadowColor" );	

					tipsX.setBound( true );
					tipsX.setDisplayName( "tipsX" );	
					tipsY.setBound( true );
					tipsY.setDisplayName( "tipsY" );	
					tipsWidth.setBound( true );
					tipsWidth.setDisplayName( "tipsWidth" );	
					tipsHeight.setBound( true );
					tipsHeight.setDisplayName( "tipsHeight" );	
					tipsText.setBound( true );
					tipsText.setDisplayName( "tipsText" );	

					soundURL.setBound( true );
					soundURL.setDisplayName( "soundURL" );	
					firstImageFileURL.setBound( true );
					firstImageFileURL.setDisplayName( "firstImageFileURL" );	
					numImage.setBound( true );
					numImage.setDisplayName( "numImage" );	
					soundMode.setBound( true );
					soundMode.setDisplayName( "soundMode" );	
					soundPlayStyle.setBound( true );
					soundPlayStyle.setDisplayName( "soundPlayStyle" );	
					animationSpeed.setBound( true );
					animationSpeed.setDisplayName( "animationSpeed" );	
					selfTest.setBound( true );
					selfTest.setDisplayName( "selfTest" );	

					// Twenty-four descriptors are returned. The array order, in which bevel
					// follows the shadow colours, is the order tools receive them in.
					return new PropertyDescriptor[] {
									textColor,barForeground,barBackground,
									tipsForeground,tipsBackground,displayText,
									percent,outerTLShadowColor,outerBRShadowColor,
									innerTLShadowColor,innerBRShadowColor,bevel,
									tipsX,tipsY,tipsWidth,tipsHeight,tipsText, 
									soundURL,firstImageFileURL,numImage,soundMode,
									soundPlayStyle,animationSpeed,selfTest
								};
				}
				catch( IntrospectionException e ) { throw new Error( e.toString() ); }
		}

}
