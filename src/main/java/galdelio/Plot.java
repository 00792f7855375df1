/*
 * Builds a small Java 3D scene: three axis lines, rotated text labels and a six-vertex triangle
 * strip, all under one transform group that mouse drags translate, zoom and rotate. The
 * constructor assembles the whole graph into my_BG. init then creates the canvas and universe and
 * attaches that graph, so construction must finish first. main hosts the applet in an AWT frame,
 * calls init and start by hand, and exits the process when the window closes.
 */
package galdelio;

import com.sun.j3d.utils.behaviors.mouse.MouseRotate;
import com.sun.j3d.utils.behaviors.mouse.MouseTranslate;
import com.sun.j3d.utils.behaviors.mouse.MouseZoom;
import com.sun.j3d.utils.geometry.Text2D;
import com.sun.j3d.utils.universe.SimpleUniverse;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.media.j3d.Appearance;
import javax.media.j3d.BoundingBox;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.ColoringAttributes;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.LineArray;
import javax.media.j3d.Material;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.TriangleStripArray;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;

public class Plot extends Applet{

	
	/**
	 * Root of the content graph; it becomes live when init hands it to the universe.
	 */
	private BranchGroup my_BG=new BranchGroup();
	
	public Plot()
	{
    	TransformGroup mouse=new TransformGroup();
    	// Mouse behaviours read the current transform and write the updated one while the graph is
    	// live, so both capabilities are required.
    	mouse.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
    	mouse.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
    	
    	// Every visible shape is added under this group, so axes, labels and strip all move
    	// together.
    	my_BG.addChild(mouse);
    	
    	//x轴
    	LineArray x_axis=new LineArray(2,LineArray.COORDINATES);
		// Axes run from -0.8 to 0.8, inside the -1 to 1 region the nominal view shows.
		x_axis.setCoordinate(0,new Point3d(-0.8,0,0));	x_axis.setCoordinate(1,new Point3d(0.8,0,0));
		mouse.addChild(new Shape3D(x_axis));
		//y轴
		LineArray y_axis=new LineArray(2,LineArray.COORDINATES);
		y_axis.setCoordinate(0,new Point3d(0,-0.8,0));	y_axis.setCoordinate(1,new Point3d(0,0.8,0));
		mouse.addChild(new Shape3D(y_axis));
		//z轴
		LineArray z_axis=new LineArray(2,LineArray.COORDINATES);
		z_axis.setCoordinate(0,new Point3d(0,0,-0.8));	z_axis.setCoordinate(1,new Point3d(0,0,0.8));
		mouse.addChild(new Shape3D(z_axis));
		
		// With no transform of its own, the x label lies flat in the z=0 plane at the origin.
		Text2D xText=new Text2D("x-axis",new Color3f(1.0f, 1.0f, 1.0f),"Arial", 18, Font.PLAIN);
		Appearance xTextAppear=xText.getAppearance();
		PolygonAttributes xpolyAttrib=new PolygonAttributes();
		// No culling plus the normal flip keeps each label visible and lit from behind after the
		// mouse turns the scene.
		xpolyAttrib.setCullFace(PolygonAttributes.CULL_NONE);
		xpolyAttrib.setBackFaceNormalFlip(true);
		xTextAppear.setPolygonAttributes(xpolyAttrib);
		mouse.addChild(xText);	        
		
		Text2D zText=new Text2D("z-axis",new Color3f(1.0f, 1.0f, 1.0f),"Arial", 18, Font.PLAIN);
		Appearance zTextAppear=zText.getAppearance();
		PolygonAttributes zpolyAttrib=new PolygonAttributes();
		zpolyAttrib.setCullFace(PolygonAttributes.CULL_NONE);
		zpolyAttrib.setBackFaceNormalFlip(true);
		zTextAppear.setPolygonAttributes(zpolyAttrib);
		
		Transform3D zRotate=new Transform3D();	        
		// A quarter turn about y swings the label's baseline from +x onto -z, along the z axis.
		zRotate.rotY(Math.PI/2.0d);						
		TransformGroup zobjRotate=new TransformGroup(zRotate);	        	        
		zobjRotate.addChild(zText);	        
		mouse.addChild(zobjRotate);
		
		Text2D yText=new Text2D("y-axis",new Color3f(1.0f, 1.0f, 1.0f),"Arial", 18, Font.PLAIN);
		Appearance yTextAppear=yText.getAppearance();
		PolygonAttributes ypolyAttrib=new PolygonAttributes();
		ypolyAttrib.setCullFace(PolygonAttributes.CULL_NONE);
		ypolyAttrib.setBackFaceNormalFlip(true);
		yTextAppear.setPolygonAttributes(ypolyAttrib);
		
		Transform3D yRotate=new Transform3D();	        
		// A quarter turn about z swings the baseline from +x onto +y.
		yRotate.rotZ(Math.PI/2.0d);						
		TransformGroup yobjRotate=new TransformGroup(yRotate);	        	        
		yobjRotate.addChild(yText);	        
		mouse.addChild(yobjRotate);
		
		//三角形
		double a11=0.1,a12=0.2,a13=0.3,a21=0.4,a22=0.5,a23=0.6;
				
		Point3d strip[] = new Point3d[6];
	      
	    // Vertices alternate between the two edges at x = 0, 0.1, 0.2, so six vertices give four
	    // triangles: (0,1,2), (1,2,3), (2,3,4), (3,4,5).
	    strip[0] = new Point3d(0.0,a11,0);       
	    strip[1] = new Point3d(0.0,a21,0.1);
	    strip[2] = new Point3d(0.1,a12,0);       
	    strip[3] = new Point3d(0.1,a22,0.1);
	    strip[4] = new Point3d(0.2,a13,0);
	    strip[5] = new Point3d(0.2,a23,0.1);
	      
	
		
	    // One strip holds all six vertices; the strip counts must sum to the vertex count given to
	    // TriangleStripArray.
	    int StripCount[]={strip.length};
	    TriangleStripArray  tsa = new TriangleStripArray( strip.length, GeometryArray.COORDINATES, StripCount);
	    tsa.setCoordinates( 0, strip );
	    
	    Shape3D t = new Shape3D();
	    t.setAppearance(createTriangleAppearance());
	    t.setGeometry(tsa);
	    mouse.addChild(t);
		
		MouseTranslate m_trans=new MouseTranslate();
		m_trans.setTransformGroup(mouse);
		// A behaviour runs only when its scheduling bounds meet the view's activation region; the
		// default box spans -1 to 1 on each axis.
		m_trans.setSchedulingBounds(new BoundingBox());
		// Behaviours hang off my_BG, not the group they move, so their bounds stay fixed while it
		// transforms.
		my_BG.addChild(m_trans);
		
		MouseZoom m_zoom=new MouseZoom();
		m_zoom.setTransformGroup(mouse);
		m_zoom.setSchedulingBounds(new BoundingBox());
		my_BG.addChild(m_zoom);
		
		MouseRotate m_rot=new MouseRotate();
		m_rot.setTransformGroup(mouse);
		m_rot.setSchedulingBounds(new BoundingBox());
		my_BG.addChild(m_rot);
	}
	
	 Appearance createTriangleAppearance()
	    {
	        Appearance app = new Appearance();
	              
	        ColoringAttributes c_att = new ColoringAttributes(.2f, .1f, .8f, ColoringAttributes.SHADE_GOURAUD);
	        app.setColoringAttributes(c_att);


	        // Arguments are ambient, emissive, diffuse and specular colours, then shininess at its
	        // top value of 128.
	        Material mat = new Material(new Color3f(0,0,0), new Color3f( 0.0f, 0.8f, 0.0f),
	                new Color3f( 0.0f, 1.0f, 0.4f), new Color3f(1,1,0), 128);

	        app.setMaterial(mat);

	        // Filled, unculled polygons, so the strip shows from both sides; the last two numbers
	        // offset its depth values.
	        PolygonAttributes TrianglePolygonAttrib = new PolygonAttributes(
	                PolygonAttributes.POLYGON_FILL,
	                PolygonAttributes.CULL_NONE,
	                100.0f,      // polygon offset
	                false,        // back face normal flip
	                100);
	        app.setPolygonAttributes(TrianglePolygonAttrib);
	        
	        return app;
	    }
	
	public BranchGroup getBG()
	{
		return my_BG;
	}
	
	//画布与宇宙
	public void init()
	{
		setLayout(new BorderLayout());
		Canvas3D my_canvas=new Canvas3D(SimpleUniverse.getPreferredConfiguration()){
			// Since Java 9 isMetaDown()/isAltDown(), which the mouse behaviours check, no longer report the right and middle buttons.
			protected void processMouseMotionEvent(MouseEvent e)
			{
				// A new event is built with the extra mask bits. For example, a right-drag carries
				// BUTTON3_DOWN_MASK and gains META_DOWN_MASK; all other fields are copied.
				int m=e.getModifiersEx();
				if((m&MouseEvent.BUTTON3_DOWN_MASK)!=0) m|=MouseEvent.META_DOWN_MASK;
				if((m&MouseEvent.BUTTON2_DOWN_MASK)!=0) m|=MouseEvent.ALT_DOWN_MASK;
				super.processMouseMotionEvent(new MouseEvent(this,e.getID(),e.getWhen(),m,e.getX(),e.getY(),e.getClickCount(),e.isPopupTrigger(),e.getButton()));
			}
		};
		add(my_canvas,BorderLayout.CENTER);
		SimpleUniverse my_universe=new SimpleUniverse(my_canvas);
		// Places the viewer back along +z so the -1 to 1 region fills the canvas.
		my_universe.getViewingPlatform().setNominalViewingTransform();
		// Attached last, after every child and behaviour, because the graph goes live here.
		my_universe.addBranchGraph(my_BG);
	}
	
	public static void main(String[] args)
	{
		Plot plot=new Plot();
		Frame frame=new Frame("Plot");
		frame.add(plot);
		frame.addWindowListener(new WindowAdapter(){
			public void windowClosing(WindowEvent e)
			{
				System.exit(0);
			}
		});
		// No applet viewer is present, so init and start are called by hand before the frame is
		// shown.
		plot.init();
		plot.start();
		frame.setSize(600,600);
		frame.setVisible(true);
	}
}
