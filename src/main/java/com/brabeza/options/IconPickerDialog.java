/*
 * Modal dialog for picking an icon and writing a note for an Account annotation, kept as one
 * shared instance. showDialog creates the instance on first use and fills it from an existing
 * annotation, or resets it when there is none. It then blocks in setVisible(true) until a button
 * hides it. Callers read the outcome afterwards through the static result, getAnnotationId,
 * getSelectedIcon and getNote. The icon combo, note area and loaded images are static and created
 * once. getIcon can load the images even before any dialog exists.
 */
package com.brabeza.options;

import com.brabeza.spv.data.shadowData.Annotation;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.brabeza.Account;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class IconPickerDialog extends JDialog implements ActionListener {
    /**
     * Built by showDialog on first use and reused on every later call.
     */
    private static IconPickerDialog instance = null;
    /**
     * Static, so the accessors can reach the widgets without an instance; buildUI replaces
     * contentPanel, but iconCombo and noteArea are only created once.
     */
    private         static JPanel contentPanel = null;
    private         static JComboBox iconCombo = null;
    private         static JTextArea noteArea = null;
    // Set to 1, 2 or 3 according to the button that closed the dialog.
    public static int result = 2;
    /**
     * Twenty-four icon names, grouped in fours; position i here matches icons[i] and combo item i.
     */
    private static final String[] iconNames = { decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),

        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),

        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),

        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),

        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),

        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")) };
    /**
     * Ten-entry table: entries 0 to 5 and 8 are keys passed to Strings.getString, while 6, 7 and 9
     * are used as layout constraints.
     */
    private static final String[] encodedStrings = { decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")) };
    /**
     * Stays null until initIconCombo runs loadIcons.
     */
    private static ImageIcon[] icons = null;
    private Account target;
    private Annotation annotation;
    private JButton deleteButton;
    /**
     * Parented to SPVFrame.frame and modal, so showDialog's setVisible(true) does not return until
     * actionPerformed hides the dialog.
     */
    public IconPickerDialog() throws HeadlessException {
        super( SPVFrame.frame );
        getContentPane().setLayout( new BoxLayout( getContentPane(), BoxLayout.Y_AXIS ) );
        setModal( true ); 
        setResizable( false ); 
        buildUI();
        getContentPane().add( contentPanel,
            encodedStrings[9] );
        pack(); 
        // Keeps the packed height but widens the packed width by 25 pixels.
        setSize( ((int) getSize().getWidth() + 25),
            ((int) getSize().getHeight()) );
        // The window's close button only hides the dialog, so the instance survives for reuse and
        // result keeps the 1 that showDialog set.
        setDefaultCloseOperation( JDialog.HIDE_ON_CLOSE );
    } 
    private void buildUI() {
        contentPanel = new JPanel();
        contentPanel.setLayout( new BoxLayout( contentPanel,
            BoxLayout.Y_AXIS ) );
        contentPanel.setBorder( BorderFactory.createEmptyBorder( 0x05,
            0x05, 0x05, 0x05 ) );
        final JLabel iconLabel = new JLabel(
            Strings.getString(encodedStrings[4])
                + ""); 
        iconLabel.setAlignmentX( JLabel.LEFT_ALIGNMENT );
        // The combo already exists if getIcon ran first; it is reused so the images are not loaded
        // again.
        if (iconCombo == null) initIconCombo();
        iconCombo.setAlignmentX( JComboBox.LEFT_ALIGNMENT );
        final JPanel line1 = new JPanel(); 
        line1.setLayout( new BoxLayout( line1, BoxLayout.LINE_AXIS ) );
        line1.setAlignmentX( JPanel.LEFT_ALIGNMENT );
        line1.add( iconLabel ); 
        line1.add( Box.createHorizontalStrut( 0x0A ) );
        line1.add( iconCombo ); 
        line1.add( Box.createHorizontalGlue() );
        contentPanel.add( Box.createVerticalStrut( 0x0A ) );
        contentPanel.add( line1 );
        contentPanel.add( Box.createVerticalStrut( 0x0A ) );
        // The note area is shared across shows, so old text stays until setAnnotation overwrites
        // it.
        if (noteArea == null) noteArea = new JTextArea(5, 40);
        final JLabel noteLabel = new JLabel(
            Strings.getString(encodedStrings[3]));
        noteLabel.setAlignmentX( JLabel.LEFT_ALIGNMENT );
        final JScrollPane scrollPane = new JScrollPane( noteArea );
        scrollPane.setAlignmentX( JScrollPane.LEFT_ALIGNMENT );
        final JPanel line2 = new JPanel();
        line2.setLayout( new BoxLayout( line2, BoxLayout.Y_AXIS ) );
        line2.setAlignmentX( JPanel.LEFT_ALIGNMENT );
        line2.add( noteLabel ); 
        line2.add( Box.createVerticalStrut( 5 ) );
        line2.add( scrollPane );
        contentPanel.add( line2 );
        contentPanel.add( Box.createVerticalStrut( 0x0A ) );
        // Each button is created from the same looked-up text that actionPerformed later compares
        // the action command against.
        final JButton okButton = AppUtil.createButton(
            Strings.getString(encodedStrings[2]), this);
        final String CANCEL_CMD = Strings
            .getString(encodedStrings[8] );
        final JButton cancelButton = AppUtil.createButton( CANCEL_CMD, this );
        final String DEL_CMD = Strings
            .getString(encodedStrings[5] );
        deleteButton = AppUtil.createButton( DEL_CMD, this );
        final JPanel dialogButtons = new JPanel();
        dialogButtons.setLayout( new BoxLayout( dialogButtons,
            BoxLayout.LINE_AXIS ) );
        dialogButtons.setBorder( BorderFactory.createEmptyBorder( 0x00,
            0x0A, 0x0A, 0x0A ) );
        dialogButtons.add( Box.createHorizontalGlue() );
        dialogButtons.add( cancelButton );
        dialogButtons.add( Box.createRigidArea( new Dimension( 0x0A,
            0x00 ) ) );
        dialogButtons.add( deleteButton );
        dialogButtons.add( Box.createRigidArea( new Dimension( 0x0A,
            0x00 ) ) );
        dialogButtons.add( okButton );
        dialogButtons.add( Box.createHorizontalGlue() );
        final Container contentPane = getContentPane();
        contentPane.add( contentPanel, encodedStrings[7]);
        contentPane.add( dialogButtons, encodedStrings[6]);
        // Pressing Enter activates cancel, which gives result 1.
        getRootPane().setDefaultButton( cancelButton );
    }
    /**
     * Gives the combo and its renderer a fixed 50 by 20 size, then loads the images, which also
     * adds the combo items.
     */
    private static void initIconCombo() {
        iconCombo = new JComboBox();
        final Dimension comboDimensions = new Dimension( 50, 20 );
        iconCombo.setSize( comboDimensions );
        iconCombo.setPreferredSize( comboDimensions );
        iconCombo.setMaximumSize( comboDimensions );
        final IconRenderer renderer = new IconRenderer();
        renderer.setMaximumSize( comboDimensions );
        renderer.setSize( comboDimensions );
        renderer.setPreferredSize( comboDimensions );
        iconCombo.setRenderer( renderer );
        loadIcons();
    }
    private static void loadIcons() {
        // Each image path is this directory string joined straight to the icon name, with no
        // separator inserted.
        final String prefix = AppUtil.getBackupDir();
        icons = new ImageIcon[iconNames.length];
        int index = 0x00;
        // index advances together with the loop, so icons[i] and the combo's i-th item both come
        // from iconNames[i].
        for (final String name : iconNames) {
            icons[index++] = new ImageIcon( prefix + name );
            iconCombo.addItem( name );
        }
    }
    /**
     * The ok text sets 2, the cancel text sets 1 and the delete text sets 3. Any other command
     * only hides the dialog, so result keeps its prior value.
     */
    public void actionPerformed( final ActionEvent e ) {
        final String cmd = e.getActionCommand();
        if (cmd.equals( Strings.getString(encodedStrings[2]) )) {
            result = 0x02; setVisible( false );
        } else if (cmd
            .equals( Strings.getString(encodedStrings[8]) )) {
            result = 0x01; setVisible( false ); 
        } else if (cmd.equals( Strings
            .getString(encodedStrings[5]) )) {
            result = 0x03; setVisible( false ); 
        } else setVisible( false ); 
    }
    /**
     * result is set to 1 before showing, so a dialog closed without ok or delete reads as 1. The
     * call returns only after the dialog is hidden.
     */
    public static void showDialog( final Account targetAccount,
            final Annotation existingAnnotation ) {
        if (instance == null) instance = new IconPickerDialog();
        instance.setTarget( targetAccount );
        instance.setAnnotation( existingAnnotation );
        final Frame frame = JOptionPane
            .getFrameForComponent(SPVFrame.frame);
        instance.setLocationRelativeTo( frame );
        result = 0x01;
        instance.setVisible( true ); 
    } 
    private void setTarget( final Account account ) {
        target = account;
    }
    private void setAnnotation( final Annotation annotation ) {
        this.annotation = annotation;
        // The title is chosen by whether an annotation is being edited (non-null) or created
        // (null).
        setTitle( (annotation == null) ? Strings
            .getString(encodedStrings[1])
            : Strings.getString(encodedStrings[0]) );
        if (annotation != null) {
            // Matching uses exact equals. With duplicate names the last match wins. With no match
            // the previous selection stays.
            for (int i = 0x00; i < iconCombo.getItemCount(); ++i)
                if (iconCombo.getItemAt( i ).equals(
                    annotation.getIconName() )) iconCombo
                    .setSelectedIndex( i );
            noteArea.setText( annotation.getNote() );
            deleteButton.setEnabled( true );
        } else {
            // With no annotation, the dialog resets to the first icon, a blank note and a disabled
            // delete button.
            iconCombo.setSelectedIndex( 0x00 ); 
            noteArea.setText( "" );
            deleteButton.setEnabled( false );
        }
    }
    public static long getAnnotationId() {
        // Returns 0 when no annotation was given. This needs showDialog to have run first, because
        // instance is null until then.
        return (instance.annotation == null) ? 0 : instance.annotation
            .getId();
    }
    public static String getSelectedIcon() {
        // Returns the chosen icon's name; the combo must already have been built.
        return iconCombo.getSelectedItem().toString();
    }
    public static String getNote() {
        return noteArea.getText();
    }
    public static ImageIcon getIcon( final String imageId ) {
        // Loading the images also rebuilds the combo, so calling getIcon first prepares both.
        if (icons == null) initIconCombo();
        int index = 0x00;
        // The name comparison ignores case. The image at the same position as the first match is
        // returned, or null if no name matches.
        for (final String name : iconNames)
            if (name.equalsIgnoreCase( imageId )) return icons[index];
            else ++index;
        return null;
    }
    static ImageIcon[] getIcons() {
        return icons;
    }
    static JComboBox getIconCombo() {
        return iconCombo;
    }
    // First stage of string decoding: only single-character strings are altered here.
    private     static char[] xorChars( final String source ) {
        final char[] chars = source.toCharArray();
        // Only strings of exactly one character get this extra xor with 0x22; longer strings pass
        // through unchanged.
        if (chars.length == 1) chars[0] ^= 0x22;
        return chars;
    }
    // Second stage of string decoding: xor with a repeating five-value key.
    private     static String decodeString( final char[] chars ) {
        final int imax = chars.length;
        int i = 0x00;
        while (true) {
            while (i < imax) {
                // The key cycles with i % 5: 0 gives 0x09, 1 gives 0x4e, 2 gives 0x6d, 3 gives
                // 0x06 and 4 gives 0x22. For example, index 8 leaves remainder 3 and so is xored
                // with 0x06. The array is changed in place.
                chars[i] ^= ((i % 0x05) == 0x04 ? 0x22 : ((i % 0x05) == 0x03)
                    ? 0x06
                    : ((i % 0x05) == 0x02)
                        ? 0x6d
                        : ((i % 0x05) == 0x01) ? 0x4e : 0x09);
                i++;
            }
            // Interning makes equal results share one String instance; the outer loop always
            // returns after one pass.
            return new String(chars).intern();
        }
    }
}
